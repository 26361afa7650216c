/*
 * Shows the catch-up guide for one stream, grouped by day. onCreate registers observers on
 * CatchUpViewModel, then starts CatchUpListJob; listings posted to epgListings reach setEpgData,
 * which collects distinct days and selects the first. selectDate filters the stored listings to
 * that day and installs a new EpgAdapter. Its click handler builds a timeshift URL and opens the
 * in-app Exo player activity or an external-player activity, depending on the catchup_player_name
 * preference. categories and epgListings are shared state that the date popup reads later.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.jobs.CatchUpListJob
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.EpgAdapter
import app.epg2.StreamOptionsMenu
import app.ui.click.hide
import app.ui.click.show
import app.prefs.AppPrefs
import app.ui.BaseScreenActivity
import app.util.StreamHelper
import app.util.decodeBase64Text
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.players.exo.StreamPlayerExoActivity
import com.velbevel.devplayer.viewmodels.CatchUpViewModel
import com.lplay.lplayer.R

class CatchUpActivity : BaseScreenActivity() {

    /**
     * Empty until onCreate reads the intent; an empty value closes the screen before any listener
     * or job is set up.
     */
    var streamId: String = ""
    val viewModel: CatchUpViewModel by viewModels()
    /**
     * Distinct day strings in order of first appearance; a popup item's id is its index here.
     */
    var categories = ArrayList<String>()
    var epgListings = ArrayList<EpgListing>()
    var selectedDate: String? = null
    internal var adapter: EpgAdapter? = null
    lateinit var popUpHelper: StreamOptionsMenu

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_catch_up)

        // Setup Observers
        viewModel.isLoading.observe(this) { isLoading ->
            findViewById<View>(R.id.include_progress_bar)?.visibility =
                if (isLoading) View.VISIBLE else View.GONE
        }
        // Null emissions are ignored and leave the current list on screen.
        viewModel.epgListings.observe(this) {
            if (it != null) setEpgData(it)
        }

        // Setup initial state
        findViewById<TextView>(R.id.tvTitle)?.hide(true)
        findViewById<ImageView>(R.id.ivSearch)?.hide(true)
        findViewById<ImageView>(R.id.ivSort)?.hide(true)
        findViewById<LinearLayout>(R.id.llSelectCategories)?.show(true)

        // Extract and Validate Data
        streamId = intent.extras?.getString("stream_id") ?: ""
        // Without a stream id there is nothing to load, so the return skips the rest of setup
        // after leaving the screen.
        if (streamId.isEmpty()) {
            onBackPressed()
            return
        }

        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(this)
        findViewById<LinearLayout>(R.id.llSelectCategories)?.setOnClickListener { view ->
            // Lets the user pick one of the available dates
            val popupMenu = PopupMenu(this, view)
            // Menu item ids are indexes into categories, which the click handler uses to map back
            // to the raw date string; with no days loaded yet the menu is empty.
            categories.forEachIndexed { index, date ->
                popupMenu.menu.add(0, index, index, StreamHelper.formatDate(date))
            }
            popupMenu.setOnMenuItemClickListener { item ->
                selectDate(categories[item.itemId])
                true
            }
            popupMenu.show()
        }
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { onBackPressed() }

        // Loading runs in the view model's scope, not the activity's, so it is tied to the view
        // model's lifetime.
        viewModel.viewModelScope.launch { CatchUpListJob(viewModel, streamId)() }
    }

    override fun onResume() {
        super.onResume()
        // Hands the ad container to the base class's hideLayouts each time the screen resumes.
        hideLayouts(findViewById<RelativeLayout>(R.id.rl_ads))
    }

    private fun setEpgData(
        listings: ArrayList<EpgListing>?
    ) {
        epgListings = listings ?: ArrayList()
        // Distinct days taken from the start of each listing
        val data = ArrayList<String>()
        for (listing in epgListings) {
            // The day is the text before the first space of start, so a start of the form "day
            // time" yields "day"; a start with no space is kept whole and a null start is skipped.
            val day = listing.start?.substringBefore(' ') ?: continue
            if (!data.contains(day)) data.add(day)
        }

        if (data.isNotEmpty()) {
            setContentVisibility(true)
            categories.apply {
                clear()
                addAll(data)
            }
            // The first day found, not necessarily the earliest, is shown by default.
            selectDate(categories[DEFAULT_INDEX])
        } else {
            setContentVisibility(false)
        }
    }

    /**
     * Matches by prefix of start against the chosen day string, so it expects the format
     * setEpgData extracted; if nothing matches, the RecyclerView keeps whatever adapter it already
     * had.
     */
    fun selectDate(stringDate: String) {
        setContentVisibility(true)
        val listings = ArrayList<EpgListing>()
        val selectedData = epgListings
        selectedDate = stringDate

        findViewById<TextView>(R.id.tvCatSelection)?.text =
            StreamHelper.formatDate(stringDate)

        for (item in selectedData) {
            val startDate = item.start ?: ""
            if (startDate.startsWith(stringDate)) listings.add(item)
        }

        if (listings.isNotEmpty()) {
            adapter = EpgAdapter(
                this, streamId, listings, popUpHelper,
                object : EpgAdapter.EpgListener {
                    override fun onEpgClick(epg: EpgListing) {
                        val url = StreamHelper.buildTimeshiftUrl(epg, streamId)
                        // An empty URL means no timeshift address was built, and the tap does
                        // nothing.
                        if (url.isNotEmpty()) {
                            val context = this@CatchUpActivity
                            val title = decodeBase64Text(epg.title ?: "")
                            val playerName =
                                AppPrefs.prefs?.getString("catchup_player_name",
                                    "Default Player") ?: "Default Player"
                            // Two fixed names open the in-app player activity with different
                            // player_type extras; any other stored name is treated as an external
                            // app.
                            when (playerName) {
                                "Default Player" -> {
                                    val intent = Intent(context, StreamPlayerExoActivity::class.java)
                                    intent.putExtra("url", url)
                                    intent.putExtra("title", title)
                                    intent.putExtra("player_type", "IJK Player")
                                    intent.putExtra("type", "timeShift")
                                    intent.action = "timeShift"
                                    context.startActivity(intent)
                                }
                                "Native Player" -> {
                                    val intent = Intent(context, StreamPlayerExoActivity::class.java)
                                    intent.putExtra("url", url)
                                    intent.putExtra("player_type", "Exo Player")
                                    intent.putExtra("title", title)
                                    intent.putExtra("type", "timeShift")
                                    intent.action = "timeShift"
                                    context.startActivity(intent)
                                }
                                else -> {
                                    val intent = Intent(context, PlayExternalPlayerActivity::class.java)
                                    // The package name comes from its own preference; both it and
                                    // the app name fall back to the default-player string when
                                    // unset.
                                    intent.putExtra(
                                        "package_name",
                                        AppPrefs.prefs?.getString("catchup_player_package_name", "Default Player") ?: "Default Player"
                                    )
                                    intent.putExtra(
                                        "app_name",
                                        AppPrefs.prefs?.getString("catchup_player_name", "Default Player") ?: "Default Player"
                                    )
                                    intent.putExtra("url", url)
                                    context.startActivity(intent)
                                }
                            }
                        }
                    }
                }
            )
            findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        }
    }

    fun setContentVisibility(isContentVisible: Boolean) {
        // The progress bar is hidden in both cases, so this also ends any loading indicator the
        // isLoading observer showed.
        findViewById<View>(R.id.include_progress_bar)?.visibility = View.GONE
        // The no-data view gets hide with the same flag the list and date selector pass to show,
        // so it toggles opposite to them.
        findViewById<View>(R.id.noDataFound)?.hide(isContentVisible)
        findViewById<RecyclerView>(R.id.recyclerView)?.show(isContentVisible)
        findViewById<LinearLayout>(R.id.llSelectCategories)?.show(isContentVisible)
    }
}
