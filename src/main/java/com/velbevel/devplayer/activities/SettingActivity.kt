/*
 * Builds the settings screen by reading each stored value from AppPrefs, setting the matching
 * control to it, and then attaching a listener that handles later changes. Views are looked up
 * through findCachedView, which stores each view it finds in viewCache, so each id costs at most
 * one successful findViewById. onCreate loads and wires the controls in one pass and then calls
 * the three dashboard initializers. The live initializer can hide layouts that the main pass has
 * already touched. onResume only passes the two ad containers to hideLayouts.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import com.lplay.lplayer.R
import app.ui.click.setViewGone
import app.ui.click.setViewVisible
import app.prefs.AppPrefs
import app.ui.BackClickListener
import app.ui.EpgTimeShiftSelectListener
import app.ui.ImmersiveActivity
import app.ui.LiveSettingSwitchListener
import app.ui.RadioFormatListener
import app.ui.SettingClickListener
import app.ui.SettingRadioListener
import app.ui.SettingSwitchListener
import app.ui.SettingToggleListener
import app.ui.RadioGroupListeners
import app.util.FocusScaleListener
import app.util.RadioFocusListener
import app.util.StreamHelper
import app.util.isXtreamCodeLogin

/**
 * The findCachedView override replaces the base lookup, so every view access in this class,
 * including those from the dashboard initializers, goes through viewCache.
 */
class SettingActivity : ImmersiveActivity() {
    /**
     * Maps a view id to the view found for it and is filled lazily by findCachedView. Only
     * non-null results are stored, so an id missing from the layout is searched again on every
     * call. Cached views stay referenced for as long as the activity lives.
     */
    val viewCache = LinkedHashMap<Int, View>()

    /**
     * Passed to every RadioFocusListener built in onCreate. A Float is an immutable value, so
     * assigning a new scale after onCreate does not reach listeners that already exist.
     */
    var focusScale: Float = 1.05f

    /**
     * Every control follows the same order: assign isChecked or the selection first, then attach
     * the listener. CompoundButton only calls a listener that is already set, so loading the
     * stored values does not write them back through the listeners. Swapping that order would run
     * every toggle handler once on each screen open.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass setup runs before the theme helper and the layout inflation that follow.
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so whatever it applies is in place before the layout is
        // inflated.
        StreamHelper.applyTheme(this)
        // Must come before any findCachedView call. Before the content is set, findViewById
        // returns null, so the nullable chains would silently do nothing and the non-null casts
        // below would throw.
        setContentView(R.layout.activity_setting)
        (findCachedView(R.id.tvTitle) as TextView?)?.text = getString(R.string.settings)
        // The user-agent row and checkbox are changed here before their values are loaded further
        // down. Their text and checked state are still filled in and their listeners still
        // attached, so the stored values stay in sync whatever the layout shows.
        findCachedView(R.id.constraintLayoutUserAgent)?.setViewVisible(false)
        findCachedView(R.id.checkboxUseUserAgent)?.setViewVisible(false)
        // The three category checkboxes are changed here, but they still get their stored state
        // and a listener below, just like the visible ones.
        findCachedView(R.id.checkbox_live_cat)?.setViewGone(true)
        findCachedView(R.id.checkbox_movie_cat)?.setViewGone(true)
        findCachedView(R.id.checkbox_series_cat)?.setViewGone(true)


        // Getting User Agent & set
        (findCachedView(R.id.editTextUserAgent) as EditText?)?.setText(AppPrefs.prefs?.getString("userAgent", "L Player") ?: "L Player")

        // User agent save
        findCachedView(R.id.buttonUserAgentSave)?.setOnClickListener(SettingClickListener(this, 0))

        // Setting Time zone adapter
        val adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_item, resources.getStringArray(R.array.epg_time_shift_array)
        )
        // The closed spinner uses simple_spinner_item for its rows and the open dropdown uses
        // simple_list_item_1. The cast on the next line is non-null, so a layout without
        // R.id.spinner throws instead of skipping.
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1)
        (findCachedView(R.id.spinner) as Spinner).adapter = adapter

        // set Epg time shift data
        (findCachedView(R.id.spinner) as Spinner?)?.let {
            // A missing key and a null prefs object both produce "0", which the when below maps to
            // the middle position.
            val epgValue = AppPrefs.prefs?.getString("epg_time_shift", "0") ?: "0"
            // The position is the signed offset plus 12. For example, "+5" gives 17 and "-3" gives
            // 9. Any other string, such as "0", "+0" or "+13", lands on 12. The spinner array must
            // list its entries in this same ascending order, or the selection will point at the
            // wrong row.
            val position = when (epgValue) {
                "+12" -> 24
                "+11" -> 23
                "+10" -> 22
                "+9" -> 21
                "+8" -> 20
                "+7" -> 19
                "+6" -> 18
                "+5" -> 17
                "+4" -> 16
                "+3" -> 15
                "+2" -> 14
                "+1" -> 13
                "-12" -> 0
                "-11" -> 1
                "-10" -> 2
                "-9" -> 3
                "-8" -> 4
                "-7" -> 5
                "-6" -> 6
                "-5" -> 7
                "-4" -> 8
                "-3" -> 9
                "-2" -> 10
                "-1" -> 11
                else -> 12 // Set default to 0 time zone
            }
            // The selection is applied before EpgTimeShiftSelectListener is attached on the next
            // step, so this call itself is not handled by that listener.
            it.setSelection(position)
        }

        // Spinner Click listener
        (findCachedView(R.id.spinner) as Spinner).onItemSelectedListener = EpgTimeShiftSelectListener(this)


        // radio 12 hour and 24 hour format
        val timeFormat = AppPrefs.prefs?.getString("time_format", "HH:mm") ?: "HH:mm" // Default value is "HH:mm"
        // Only an exact "HH:mm" checks the 24-hour button. Any other stored string checks the
        // 12-hour button.
        if (timeFormat == "HH:mm") {
            (findCachedView(R.id.radio_24) as RadioButton?)?.isChecked = true
        } else {
            (findCachedView(R.id.radio_12) as RadioButton?)?.isChecked = true
        }
        (findCachedView(R.id.radioGroupTimeFormat) as RadioGroup?)?.setOnCheckedChangeListener(RadioFormatListener.timeFormatSelector)



        // Enable or Disable Favorite and recent watch - live, movie, series
        (findCachedView(R.id.checkbox_live_cat) as CheckBox?)?.isChecked = AppPrefs.prefs?.getBoolean("live_type",false) ?: false
        (findCachedView(R.id.checkbox_movie_cat) as CheckBox?)?.isChecked = AppPrefs.prefs?.getBoolean("movieType",false) ?: false
        (findCachedView(R.id.checkbox_series_cat) as CheckBox?)?.isChecked = AppPrefs.prefs?.getBoolean("seriesType",false) ?: false
        (findCachedView(R.id.checkbox_channel_last_play) as CheckBox?)?.isChecked = AppPrefs.prefs?.getBoolean("auto_play_live_channel",false) ?: false

        (findCachedView(R.id.checkbox_hide_all_live_cat) as CheckBox?)?.isChecked =  AppPrefs.prefs?.getBoolean("hideAllLiveCat",false) ?: false
        (findCachedView(R.id.checkbox_hide_all_movie_cat) as CheckBox?)?.isChecked = AppPrefs.prefs?.getBoolean("hideAllMovieCat",false) ?: false
        (findCachedView(R.id.checkbox_hide_all_Series_cat) as CheckBox?)?.isChecked =  AppPrefs.prefs?.getBoolean("hideAllSeriesCat",false) ?: false

        (findCachedView(R.id.checkbox_hide_live_tv) as CheckBox?)?.isChecked =  AppPrefs.prefs?.getBoolean("hideLiveTv", false) ?: false
        (findCachedView(R.id.checkboxHideUnCategoryLive) as CheckBox?)?.isChecked =AppPrefs.prefs?.getBoolean("hideUnCategoryLiveEnable",false) ?: false
        (findCachedView(R.id.checkboxHideUnCategoryMovies) as CheckBox?)?.isChecked =AppPrefs.prefs?.getBoolean("hideUnCategoryMovieEnable",false) ?: false
        (findCachedView(R.id.checkboxHideUnCategorySeries) as CheckBox?)?.isChecked  =AppPrefs.prefs?.getBoolean("hideUnCategorySeriesEnable", false) ?: false
        (findCachedView(R.id.checkboxRecentWatchLive) as CheckBox?)?.isChecked = AppPrefs.prefs?.getBoolean("hideRecentWatchLive", false) ?: false
        (findCachedView(R.id.checkboxRecentWatchMovie) as CheckBox?)?.isChecked = AppPrefs.prefs?.getBoolean("hideRecentWatchMovie", false) ?: false
        (findCachedView(R.id.checkboxRecentWatchSeries) as CheckBox?)?.isChecked = AppPrefs.prefs?.getBoolean("hideRecentWatchSeries", false) ?: false
        (findCachedView(R.id.checkboxFavLive) as CheckBox?)?.isChecked = AppPrefs.prefs?.getBoolean("hideFavLive", false) ?: false
        (findCachedView(R.id.checkboxFavMovie) as CheckBox?)?.isChecked =  AppPrefs.prefs?.getBoolean("hideFavMovie", false) ?: false
        (findCachedView(R.id.checkboxFavSeries) as CheckBox?)?.isChecked = AppPrefs.prefs?.getBoolean("hideFavSeries", false) ?: false

        (findCachedView(R.id.checkboxHideLiveName) as CheckBox?)?.isChecked = AppPrefs.prefs?.getBoolean("isHideLiveName",false) ?: false
        (findCachedView(R.id.checkboxHideMovieName) as CheckBox?)?.isChecked =  AppPrefs.prefs?.getBoolean("isHideMovieName",false) ?: false
        (findCachedView(R.id.checkboxHideSeriesName) as CheckBox?)?.isChecked= AppPrefs.prefs?.getBoolean("isHideSeriesName",false) ?: false

        (findCachedView(R.id.checkboxFavLive) as CheckBox?)?.setOnCheckedChangeListener(SettingSwitchListener.favLiveHideToggle)
        (findCachedView(R.id.checkboxFavMovie) as CheckBox?)?.setOnCheckedChangeListener(SettingToggleListener.hideFavMovie)
        (findCachedView(R.id.checkboxFavSeries) as CheckBox?)?.setOnCheckedChangeListener(SettingSwitchListener.favSeriesHideToggle)
        (findCachedView(R.id.checkboxHideUnCategoryLive) as CheckBox?)?.setOnCheckedChangeListener(LiveSettingSwitchListener.uncategoryLiveHideToggle)
        (findCachedView(R.id.checkboxHideUnCategoryMovies) as CheckBox?)?.setOnCheckedChangeListener(SettingToggleListener.hideUncategoryMovie)
        (findCachedView(R.id.checkboxHideUnCategorySeries) as CheckBox?)?.setOnCheckedChangeListener(SettingSwitchListener.uncategorySeriesHideToggle)
        (findCachedView(R.id.checkboxRecentWatchLive) as CheckBox?)?.setOnCheckedChangeListener(LiveSettingSwitchListener.recentLiveHideToggle)
        (findCachedView(R.id.checkboxRecentWatchMovie) as CheckBox?)?.setOnCheckedChangeListener(SettingToggleListener.hideRecentWatchMovie)
        (findCachedView(R.id.checkboxRecentWatchSeries) as CheckBox?)?.setOnCheckedChangeListener(SettingSwitchListener.recentSeriesHideToggle)

        (findCachedView(R.id.checkbox_live_cat) as CheckBox?)?.setOnCheckedChangeListener(LiveSettingSwitchListener.liveTypeToggle)
        (findCachedView(R.id.checkbox_movie_cat) as CheckBox?)?.setOnCheckedChangeListener(LiveSettingSwitchListener.movieTypeToggle)
        (findCachedView(R.id.checkbox_series_cat) as CheckBox?)?.setOnCheckedChangeListener(SettingToggleListener.seriesType)
        (findCachedView(R.id.checkbox_channel_last_play) as CheckBox?)?.setOnCheckedChangeListener(SettingSwitchListener.autoPlayLiveToggle)

        (findCachedView(R.id.checkbox_hide_all_live_cat) as CheckBox?)?.setOnCheckedChangeListener(LiveSettingSwitchListener.allLiveCatHideToggle)
        (findCachedView(R.id.checkbox_hide_all_movie_cat) as CheckBox?)?.setOnCheckedChangeListener(SettingToggleListener.hideAllMovieCat)
        (findCachedView(R.id.checkbox_hide_all_Series_cat) as CheckBox?)?.setOnCheckedChangeListener(SettingSwitchListener.allSeriesCatHideToggle)
        (findCachedView(R.id.checkbox_hide_live_tv) as CheckBox?)?.setOnCheckedChangeListener(LiveSettingSwitchListener.liveTvHideToggle)
        (findCachedView(R.id.checkboxHideLiveName) as CheckBox?)?.setOnCheckedChangeListener(SettingToggleListener.hideLiveName)
        (findCachedView(R.id.checkboxHideMovieName) as CheckBox?)?.setOnCheckedChangeListener(SettingSwitchListener.movieNameHideToggle)
        (findCachedView(R.id.checkboxHideSeriesName) as CheckBox?)?.setOnCheckedChangeListener(LiveSettingSwitchListener.seriesNameHideToggle)



        // Enable or Disable - Auto boot , playback, refresh
        (findCachedView(R.id.checkbox_auto_boot) as CheckBox?)?.isChecked= AppPrefs.prefs?.getBoolean("autoBootEnable",true) ?: true
        (findCachedView(R.id.checkbox_auto_boot) as CheckBox?)?.setOnCheckedChangeListener(LiveSettingSwitchListener.autoBootToggle)

        (findCachedView(R.id.checkbox_auto_play) as CheckBox?)?.isChecked =  AppPrefs.prefs?.getBoolean("auto_play",true) ?: true
        (findCachedView(R.id.checkbox_auto_play) as CheckBox?)?.setOnCheckedChangeListener(SettingToggleListener.autoPlay)

        (findCachedView(R.id.checkbox_parental) as CheckBox?)?.isChecked=  AppPrefs.prefs?.getBoolean("hideParentalLockedCat",true) ?: true
        (findCachedView(R.id.checkbox_parental) as CheckBox?)?.setOnCheckedChangeListener(SettingSwitchListener.parentalLockToggle)

        (findCachedView(R.id.checkbox_auto_update) as CheckBox?)?.isChecked =AppPrefs.prefs?.getBoolean("autoDataUpdateEnable",true) ?: true
        (findCachedView(R.id.checkbox_auto_update) as CheckBox?)?.setOnCheckedChangeListener(LiveSettingSwitchListener.autoDataUpdateToggle)

        (findCachedView(R.id.checkboxHideCounts) as CheckBox?)?.isChecked = AppPrefs.prefs?.getBoolean("hideItemCounts", false) ?: false
        (findCachedView(R.id.checkboxHideCounts) as CheckBox?)?.setOnCheckedChangeListener(SettingToggleListener.hideItemCounts)




        // Back button
        findCachedView(R.id.ivBack)?.setOnClickListener(BackClickListener(this, 10))


        // Set focus listeners for all radio buttons
        findCachedView(R.id.radio_default_cast)?.setOnFocusChangeListener(RadioFocusListener(findCachedView(R.id.radio_default_stream) as RadioButton?, focusScale, null))
        // These cast and stream buttons each pass the radio_default_stream button into their
        // listener, together with the shared focusScale and a null third argument.
        findCachedView(R.id.radio_cast_ts)?.setOnFocusChangeListener(RadioFocusListener(findCachedView(R.id.radio_default_stream) as RadioButton?, focusScale, null))
        findCachedView(R.id.radio_cast_m3u8)?.setOnFocusChangeListener(RadioFocusListener(findCachedView(R.id.radio_default_stream) as RadioButton?, focusScale, null))
        findCachedView(R.id.radio_default_stream)?.setOnFocusChangeListener(RadioFocusListener(findCachedView(R.id.radio_default_stream) as RadioButton?, focusScale, null))
        // The TS and M3U8 stream buttons each pass themselves as the first argument.
        findCachedView(R.id.radio_ts)?.setOnFocusChangeListener(RadioFocusListener(findCachedView(R.id.radio_ts) as RadioButton?, focusScale, null))
        findCachedView(R.id.radio_m3u8)?.setOnFocusChangeListener(RadioFocusListener(findCachedView(R.id.radio_m3u8) as RadioButton?, focusScale, null))

        // Each time-format button passes itself, the shared focusScale and null to its own
        // RadioFocusListener.
        findCachedView(R.id.radio_12)?.setOnFocusChangeListener(RadioFocusListener(findCachedView(R.id.radio_12) as RadioButton?, focusScale, null))
        findCachedView(R.id.radio_24)?.setOnFocusChangeListener(RadioFocusListener(findCachedView(R.id.radio_24) as RadioButton?, focusScale, null))

        // The hardware decoder button passes itself. The software button on the next line passes
        // the hardware button.
        findCachedView(R.id.radio_hardware_decode)?.setOnFocusChangeListener(RadioFocusListener(findCachedView(R.id.radio_hardware_decode) as RadioButton?, focusScale, null))
        findCachedView(R.id.radio_software_decoder)?.setOnFocusChangeListener(RadioFocusListener(findCachedView(R.id.radio_hardware_decode) as RadioButton?, focusScale, null))

        // FocusScaleListener receives the save button and the activity, unlike RadioFocusListener,
        // which receives a scale and a null.
        findCachedView(R.id.buttonUserAgentSave)?.setOnFocusChangeListener(FocusScaleListener(findCachedView(R.id.buttonUserAgentSave) as Button?, this))


        (findCachedView(R.id.radio_internal) as RadioButton).text = "${getString(R.string.epg)} ${getString(R.string.internal)}"
        (findCachedView(R.id.radio_external) as RadioButton).text = "${getString(R.string.epg)} ${getString(R.string.external)}"

        // The `== true` test treats a null prefs object the same as false, so internal EPG is then
        // checked. Both buttons are set explicitly, so exactly one of them starts checked.
        if (AppPrefs.prefs?.getBoolean("external_epg", false) == true) {
            (findCachedView(R.id.radio_internal) as RadioButton?)?.isChecked = false
            (findCachedView(R.id.radio_external) as RadioButton?)?.isChecked = true
        } else{
            (findCachedView(R.id.radio_internal) as RadioButton?)?.isChecked = true
            (findCachedView(R.id.radio_external) as RadioButton?)?.isChecked = false
        }

        (findCachedView(R.id.radioGroupEPG) as RadioGroup?)?.setOnCheckedChangeListener(RadioFormatListener.externalEpgSelector)
        (findCachedView(R.id.checkboxEpgEnableHide) as CheckBox?)?.isChecked = AppPrefs.prefs?.getBoolean ("hideEpg", false) ?: false
        (findCachedView(R.id.checkboxEpgEnableHide) as CheckBox?)?.setOnCheckedChangeListener(LiveSettingSwitchListener.epgHideToggle)
        (findCachedView(R.id.checkboxEpgProgressBar) as CheckBox?)?.isChecked = AppPrefs.prefs?.getBoolean ("hideEpgProgressbar", true) ?: true
        (findCachedView(R.id.checkboxEpgProgressBar) as CheckBox?)?.setOnCheckedChangeListener(SettingToggleListener.hideEpgProgressbar)
        (findCachedView(R.id.editTextEpgUrl) as EditText?)?.setText(AppPrefs.prefs?.getString("epg_url","") ?: "")
        // The focus listener is attached in both branches below. Only the Xtream branch also gives
        // the button a click handler.
        findCachedView(R.id.buttonSaveEPG)?.setOnFocusChangeListener(FocusScaleListener(findCachedView(R.id.buttonSaveEPG) as Button?, this))
        // The EPG URL field is filled above whatever the login type is. On the non-Xtream path it
        // is hidden, and pressing the save button does nothing from this screen.
        if (isXtreamCodeLogin()) {
            // Uses the same listener class as the user-agent save button, built with 1 here
            // instead of 0.
            findCachedView(R.id.buttonSaveEPG)?.setOnClickListener(SettingClickListener(this, 1))
            // Both the label and its input row are switched together in each branch, so they never
            // end up in different states.
            findCachedView(R.id.textEpgUrl)?.setViewVisible(true)
            findCachedView(R.id.llEPGUrl)?.setViewVisible(true)


        } else {
            // Hides the URL label and row when isXtreamCodeLogin returns false.
            findCachedView(R.id.textEpgUrl)?.setViewGone(true)
            findCachedView(R.id.llEPGUrl)?.setViewGone(true)

        }


        (findCachedView(R.id.checkboxResumeStartOver) as CheckBox?)?.isChecked = AppPrefs.prefs?.getBoolean ("resumeEnable", false) ?: false
        (findCachedView(R.id.checkboxResumeStartOver) as CheckBox?)?.setOnCheckedChangeListener(SettingSwitchListener.resumeToggle)

        // Setting current Cast stream format data
        val savedFormat = AppPrefs.prefs?.getString("cast_live_format", ".m3u8") ?: ".m3u8"

        // The stored value defaults to ".m3u8", so a missing key checks radio_cast_m3u8.
        // radio_default_cast is checked only for a stored string other than ".ts" or ".m3u8".
        when (savedFormat) {
            ".ts" -> (findCachedView(R.id.radio_cast_ts) as RadioButton?)?.isChecked = true
            ".m3u8" -> (findCachedView(R.id.radio_cast_m3u8) as RadioButton?)?.isChecked = true
            else -> (findCachedView(R.id.radio_default_cast) as RadioButton?)?.isChecked = true
        }

        (findCachedView(R.id.radioCastGroup) as RadioGroup?)?.setOnCheckedChangeListener(SettingRadioListener.castFormatSelector)

        // ChromeCast - In-built and Other cast player select
        (findCachedView(R.id.radioChromeCastOnly) as RadioButton?)?.isChecked =AppPrefs.prefs?.getBoolean("castType", true) ?: true
        (findCachedView(R.id.radioOtherCast) as RadioButton?)?.isChecked =!(AppPrefs.prefs?.getBoolean("castType", true) ?: true)
        (findCachedView(R.id.radioCastType) as RadioGroup?)?.setOnCheckedChangeListener(RadioGroupListeners.CAST_TYPE)
        // The cast-type group is hidden with View.GONE after its state and listener have been set.
        // The stored castType is therefore still loaded, but the user cannot change it here.
        findCachedView(R.id.selectCastTypeText)?.visibility = View.GONE
        // Hiding the group itself and its label together keeps its text from showing without the
        // buttons.
        findCachedView(R.id.radioCastType)?.visibility = View.GONE

        // initLiveDashboard runs later and may call setViewGone(true) on these same two layouts,
        // so its call is the last one applied when hideLiveTv is stored true.
        findCachedView(R.id.llStreamFormat)?.setViewVisible(false)
        findCachedView(R.id.llChromeCastStreamFormat)?.setViewVisible(false)

        (findCachedView(R.id.checkboxCastRedirection) as CheckBox?)?.isChecked = AppPrefs.prefs?.getBoolean("isRedirectionCastEnable", true) ?: true
        (findCachedView(R.id.checkboxCastRedirection) as CheckBox?)?.setOnCheckedChangeListener(SettingSwitchListener.castRedirectToggle)

        (findCachedView(R.id.checkbox_openSL) as CheckBox?)?.isChecked =  AppPrefs.prefs?.getBoolean("OpenSLES",true) ?: true
        (findCachedView(R.id.checkbox_openSL) as CheckBox?)?.setOnCheckedChangeListener(LiveSettingSwitchListener.openSlesToggle)

        (findCachedView(R.id.checkbox_openGL) as CheckBox?)?.isChecked =  AppPrefs.prefs?.getBoolean("openGLPixelFormat",true) ?: true
        (findCachedView(R.id.checkbox_openGL) as CheckBox?)?.setOnCheckedChangeListener(SettingToggleListener.openGlPixelFormat)

        (findCachedView(R.id.checkbox_subtitle) as CheckBox?)?.isChecked =  AppPrefs.prefs?.getBoolean("subTitleEnable",true) ?: true
        (findCachedView(R.id.checkbox_subtitle) as CheckBox?)?.setOnCheckedChangeListener(SettingSwitchListener.subtitleToggle)

        (findCachedView(R.id.checkboxUseUserAgent) as CheckBox?)?.isChecked =  AppPrefs.prefs?.getBoolean("useUserAgent",false) ?: false
        (findCachedView(R.id.checkboxUseUserAgent) as CheckBox?)?.setOnCheckedChangeListener(LiveSettingSwitchListener.userAgentToggle)

        // A missing key or a null prefs object selects hardware decoding. Only an explicitly
        // stored false selects software decoding.
        if (AppPrefs.prefs?.getBoolean("decoder",true) ?: true) {
            (findCachedView(R.id.radio_hardware_decode) as RadioButton?)?.isChecked = true
        } else (findCachedView(R.id.radio_software_decoder) as RadioButton?)?.isChecked = true
        (findCachedView(R.id.radioGroupDecoder) as RadioGroup?)?.setOnCheckedChangeListener(RadioGroupListeners.DECODER)

        initLiveDashboard()
        // The series and movie initializers only set their radio state and listener, so their
        // order relative to each other does not matter.
        initSeriesDashboard()
        initMovieDashboard()

    }

    /**
     * Runs on every return to the screen, not only the first time it opens.
     */
    override fun onResume() {
        super.onResume()

        // Both ad containers come through the view cache, so after the first resume no new
        // findViewById lookup is made. A container missing from the layout is passed as null.
        hideLayouts(findCachedView(R.id.rl_ads) as RelativeLayout?, findCachedView(R.id.rl_ads2) as RelativeLayout?)
    }

    /**
     * Selects the stored live dashboard layout and then attaches its listener, keeping the same
     * set-then-listen order as onCreate.
     */
    fun initLiveDashboard() {
        // The getter default is 3, but a null prefs object falls back to 1. With no stored key the
        // screen shows the only-categories choice, while with no prefs object it shows horizontal.
        // Any stored value other than 2 or 3, such as 0 or 7, also selects horizontal.
        when (AppPrefs.prefs?.getInt("liveDashboardView", 3) ?: 1) {
            // Stored value 3 checks the only-categories button.
            3 -> (findCachedView(R.id.radioLiveOnlyCat) as RadioButton?)?.isChecked = true
            // Stored value 2 checks the vertical button.
            2 -> (findCachedView(R.id.radioLiveVertically) as RadioButton?)?.isChecked = true
            else -> (findCachedView(R.id.radioLiveHorizontally) as RadioButton?)?.isChecked = true
        }
        (findCachedView(R.id.radioLiveDashboard) as RadioGroup?)?.setOnCheckedChangeListener(RadioGroupListeners.LIVE_DASHBOARD)

        // Reads hideLiveTv from AppPrefs again instead of from the checkbox. This works because
        // the checkbox was only loaded from prefs and was not changed in between. A null prefs
        // object counts as false.
        if (AppPrefs.prefs?.getBoolean("hideLiveTv", false) == true) {
            // Hides the stream-format layout when live TV is hidden.
            findCachedView(R.id.llStreamFormat)?.setViewGone(true)
            // Hides the Chromecast stream-format layout in the same case.
            findCachedView(R.id.llChromeCastStreamFormat)?.setViewGone(true)
            // The EPG layout is hidden only here, so its visibility depends on when this method
            // runs.
            findCachedView(R.id.epgLayout)?.setViewGone(true)
        }
    }

    /**
     * Works like initLiveDashboard but without any visibility changes, and it attaches
     * RadioFormatListener.movieViewSelector.
     */
    fun initMovieDashboard() {
        // Same defaults as the live case: 3 when the key is missing and 1 when prefs is null. For
        // example, a stored 2 checks the vertical button.
        when (AppPrefs.prefs?.getInt("movieDashboardContentView", 3) ?: 1) {
            // Stored value 3 checks the only-categories button for movies.
            3 -> (findCachedView(R.id.radioMovieOnlyCat) as RadioButton?)?.isChecked = true
            // Stored value 2 checks the vertical button for movies.
            2 -> (findCachedView(R.id.radioMovieVertically) as RadioButton?)?.isChecked = true
            else -> (findCachedView(R.id.radioMovieHorizontally) as RadioButton?)?.isChecked = true
        }
        (findCachedView(R.id.radioMovieDashboard) as RadioGroup?)?.setOnCheckedChangeListener(RadioFormatListener.movieViewSelector)
    }

    /**
     * Works like initMovieDashboard for series and attaches
     * SettingRadioListener.seriesViewSelector.
     */
    fun initSeriesDashboard() {
        // A missing key gives 3 and a null prefs object gives 1, so the first case checks the
        // only-categories button and the second checks the horizontal button.
        when (AppPrefs.prefs?.getInt("seriesDashboardContentView", 3) ?: 1) {
            // Stored value 3 checks the only-categories button for series.
            3 -> (findCachedView(R.id.radioSeriesOnlyCat) as RadioButton?)?.isChecked = true
            // Stored value 2 checks the vertical button for series.
            2 -> (findCachedView(R.id.radioSeriesVertically) as RadioButton?)?.isChecked = true
            else -> (findCachedView(R.id.radioSeriesHorizontally) as RadioButton?)?.isChecked = true
        }
        (findCachedView(R.id.radioSeriesDashboard) as RadioGroup?)?.setOnCheckedChangeListener(SettingRadioListener.seriesViewSelector)
    }

    // Only views that were found are cached
    override fun findCachedView(viewId: Int): View? {
        // A cache hit returns without touching the view tree. On a miss, `also` stores the result
        // only when findViewById returned a view, so a null result is never cached.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }

    /**
     * Holds the compile-time constant NONE, reachable as SettingActivity.NONE without an instance.
     */
    companion object {
        const val NONE = 0
    }
}
