/*
 * Shows the details of one series received as the parcelable "model" intent extra: a backdrop
 * image pager, metadata rows, favourite state, a trailer link and a season and episode picker.
 * onCreate fills the static views from streamDataModel, observes the view model's loading,
 * episode-season and favourite LiveData, and launches jobs that check the favourite state and load
 * the episode list. Each episode-season emission rebuilds seasonNumbers, which the season dialog
 * lists. Picking a season calls onSeasonSelected, which filters CategoryCache.episodes into
 * seasonEpisodes, picks selectedEpisode and binds the episode list. Play clicks pass
 * selectedEpisode and seasonEpisodes to playSeries, and onDestroy clears the shared episode cache.
 */
package com.velbevel.devplayer.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.jobs.CheckIsFavJob
import app.jobs.EpisodeListLoader
import app.jobs.HandleFavJob
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel
import com.lplay.lplayer.R
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import java.util.ArrayList
import app.adapters2.EpisodeAdapter
import app.adapters2.ImagePagerAdapter
import app.adapters2.SeasonAdapter
import app.cache.CategoryCache
import app.ui.click.hideViews
import app.ui.click.setOnDebouncedClickListener
import app.ui.click.showViews
import app.epg2.PlaylistDialogHelper
import app.epg2.StreamOptionsMenu
import app.prefs.AppPrefs
import transformers.ZoomOutPageTransformer
import app.ui.SeriesDetailBaseActivity
import app.ui.DispatchListener
import app.ui.DescriptionToggleSpan
import app.util.CustomToast
import app.util.DialogUtils
import app.util.StreamHelper.applyTheme
import app.util.getDouble
import app.util.StreamHelper.getThemeShadow
import app.util.isSmallTablet
import app.util.StreamHelper.playSeries

/**
 * Handles clicks on its own views and season picks from SeasonAdapter; the fields below are filled
 * step by step from the intent, the LiveData observers and season selection.
 */
class SeriesDetailActivity : SeriesDetailBaseActivity(), View.OnClickListener, SeasonAdapter.OnSeasonSelectedListener {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Read from the "model" extra in onCreate. If it is missing, the metadata rows show n/a or are
     * hidden, the title is empty, no favourite check runs and the episode loader gets an empty
     * series id.
     */
    @JvmField var streamDataModel: StreamDataModel? = null
     /**
      * The episode handed to playSeries. onSeasonSelected clears it when it belongs to another
      * season and then sets it to the first episode of the new season.
      */
     @JvmField var selectedEpisode: EpisodeSeasonModel? = null
    /**
     * Snapshot of CategoryCache.episodes, taken again on every season selection.
     */
    private var allEpisodes: ArrayList<EpisodeSeasonModel>? = null
     /**
      * Episodes of selectedSeason only, rebuilt in place by onSeasonSelected. The same instance
      * goes to EpisodeAdapter and playSeries, and play clicks do nothing while it is empty.
      */
     var seasonEpisodes: ArrayList<EpisodeSeasonModel> = ArrayList()
     var isFavourite = false
     /**
      * Comma-split pieces of categoryTitle followed by the cover URL. The first entry goes to
      * EpisodeListLoader, and the whole list goes to the pager and EpisodeAdapter.
      */
     var backdropUrls: ArrayList<String>? = ArrayList()
     @JvmField var selectedSeason: Int = 0
     /**
      * Distinct season numbers in order of first appearance in the latest non-empty episodeSeasons
      * emission; the season dialog opens only when this list has entries.
      */
     @JvmField var seasonNumbers: ArrayList<Int> = ArrayList()
    var pagerAdapter: ImagePagerAdapter? = null
    val viewModel : MovieSeriesViewModel by viewModels()
     /**
      * Both are lateinit: dialogManager must be assigned before ll_add_playlist is clicked, and
      * popUpHelper before a season with episodes is selected, otherwise Kotlin throws
      * UninitializedPropertyAccessException.
      */
     lateinit var dialogManager: PlaylistDialogHelper
    lateinit var popUpHelper: StreamOptionsMenu


    override fun onCreate(savedInstanceState: Bundle?) {
        // The fullscreen flag goes on the window before super.onCreate and setContentView, so the
        // layout is inflated into a fullscreen window.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        applyTheme(this@SeriesDetailActivity)
        setContentView(R.layout.activity_series_detail)


        intent?.extras?.getString("type")
        streamDataModel =intent?.extras?.getParcelable("model")

        findViewById<TextView>(R.id.tvCurrentEpisodeName)?.requestFocus()
        findViewById<TextView>(R.id.tv_no_data_found)?.hideViews(true)

        // Shows the loading dialog while the view model reports loading and hides it when loading
        // ends.
        viewModel.isLoading.observe(this, Observer {isLoading->
            if (isLoading){
                LoaderClass.LoaderDialog.showLottieDialog(this@SeriesDetailActivity)
            }else{
                LoaderClass.LoaderDialog.hideLottieDialog()
            }
        })
        // Rebuilds seasonNumbers from each non-empty emission, skipping null season numbers and
        // keeping first-appearance order. For example, seasons 1, 1, 2, 1, 3 give [1, 2, 3]. A
        // null or empty emission leaves the previous list as it was.
        viewModel.episodeSeasons.observe(this) { categories ->
            if (!categories.isNullOrEmpty()) {
                val seasons = categories.mapNotNull { it.seasonNumber }.distinct()
                if (!seasons.isNullOrEmpty()) {
                    seasonNumbers.clear()
                    categories.forEach {
                        val seasonNumber = it.seasonNumber
                        if (seasonNumber != null && seasonNumber !in seasonNumbers) {
                            seasonNumbers.add(seasonNumber)
                        }
                    }
                }
            }
        }
        viewModel.episodeSeasons.observe(this, DispatchListener(this, 7))

        // Mirrors the favourite state into isFavourite, which the heart click passes to
        // HandleFavJob, and swaps the label between add and remove.
        viewModel.isFavorite.observe(this, Observer {
            if (it) {
                isFavourite = true
                findViewById<TextView>(R.id.tv_favourite)?.text = getString(R.string.remove_from_favorites)
            } else {
                isFavourite = false
                findViewById<TextView>(R.id.tv_favourite)?.text = getString(R.string.add_to_favorites)
            }
        })

        // Example: categoryTitle "a.jpg,b.jpg" with cover "c.jpg" gives [a.jpg, b.jpg, c.jpg].
        // With an empty categoryTitle, only the cover is used. With neither, the pager is never
        // set up. Splitting keeps empty pieces, so "a.jpg," gives ["a.jpg", ""].
        streamDataModel?.also { stream ->
            val categoriesString = stream.categoryTitle
            if (!categoriesString.isNullOrEmpty()) {
                val list = listOf(*categoriesString.split(Regex(",")).toTypedArray())
                backdropUrls = ArrayList(list)

                stream.cover?.let { coverUrl ->
                    if (coverUrl.isNotEmpty()) {
                        backdropUrls?.add(coverUrl)
                        setupViewPager()
                    }
                }

                if (backdropUrls?.isNotEmpty() == true) {
                    setupViewPager()
                }
            } else {
                stream.cover?.let { coverUrl ->
                    if (coverUrl.isNotEmpty()) {
                        backdropUrls = ArrayList()
                        backdropUrls?.add(coverUrl)
                        setupViewPager()
                    }
                }
            }
        }

        // The metadata rows share one try block, so an exception in any row logs it and skips the
        // rows after it; the click listeners below are still attached. The duration row is always
        // hidden.
        try {
            findViewById<LinearLayout>(R.id.ll_duration)?.hideViews(true)
            streamDataModel.let { history ->
                val directorName = history?.director
                // Every row below follows the same rule: a non-empty value shows the row and sets
                // its text, and a null or empty value sets n/a and hides the row.
                if (!directorName.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_director)?.showViews(true)
                    findViewById<TextView>(R.id.tv_director)?.text = directorName
                } else {
                    findViewById<TextView>(R.id.tv_director)?.text = getString(R.string.n_a)
                    findViewById<LinearLayout>(R.id.ll_director)?.hideViews(true)
                }

                val rate = history?.rating
                // A decimal comma is normalised before parsing, and the value is halved for the
                // star bar. For example, "8,4" becomes "8.4", giving 4.2 stars. A missing rating
                // hides the whole rating row.
                if (!rate.isNullOrEmpty()) {
                    val ratingStr = if (rate.contains(",")) {
                        rate.replace(",", ".")
                    } else {
                        rate
                    }
                    findViewById<RatingBar>(R.id.ratingBar)?.rating = getDouble(ratingStr)/2
                } else {
                    findViewById<LinearLayout>(R.id.ll_rating)?.hideViews(true)
                }

                val releaseDate = history?.releaseDate
                if (!releaseDate.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_release_date)?.showViews(true)
                    findViewById<TextView>(R.id.tv_release_date)?.text = releaseDate
                } else {
                    findViewById<TextView>(R.id.tv_release_date)?.text = getString(R.string.n_a)
                    findViewById<LinearLayout>(R.id.ll_release_date)?.hideViews(true)
                }

                val genre = history?.genre
                if (!genre.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_genre)?.showViews(true)
                    findViewById<TextView>(R.id.tv_genre)?.text = genre
                } else {
                    findViewById<TextView>(R.id.tv_genre)?.text = getString(R.string.n_a)
                    findViewById<LinearLayout>(R.id.ll_genre)?.hideViews(true)
                }

                val cast = history?.cast
                if (!cast.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_cast)?.showViews(true)
                    findViewById<TextView>(R.id.tv_cast)?.text = cast
                } else {
                    findViewById<TextView>(R.id.tv_cast)?.text = getString(R.string.n_a)
                    findViewById<LinearLayout>(R.id.ll_cast)?.hideViews(true)
                }

                // Only controls visibility here; the click handler checks the key again before
                // opening the player.
                val videoKey = history?.youtubeTrailer
                if (!videoKey.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_watch_tailler)?.showViews(true)
                } else {
                    findViewById<LinearLayout>(R.id.ll_watch_tailler)?.hideViews(true)
                }

                val des = history?.plot
                if (!des.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_description)?.showViews(true)
                    // Text longer than 260 characters is cut to 260 characters plus "..." and
                    // "view more", 272 characters in all. Spans from 263 to 272 then cover exactly
                    // "view more". DescriptionToggleSpan receives the full text and the spannable
                    // it is attached to.
                    if (des.length > 260) {
                        findViewById<TextView>(R.id.tv_description)?.isFocusable = true
                        // "View More" part ko colored banaya
                        // Show only first 260 chars and add clickable "View More"
                        val shortText = des.substring(0, 260) + "..." + "view more"
                        val spannable = SpannableString(shortText)

                        // click span
                        val clickableSpan = DescriptionToggleSpan(
                            des,
                            this@SeriesDetailActivity,
                            spannable
                        )

                        // Accent color nikaal rahe hain
                        val typedValue = TypedValue()
                        // With resolveRefs set to true, references are followed, so
                        // typedValue.data holds the color int when colorAccent resolves to a
                        // color.
                        theme.resolveAttribute(R.attr.colorAccent, typedValue, true)
                        val primaryColor = typedValue.data

                        // Apply span + color 263
                        spannable.setSpan(clickableSpan, 263, shortText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannable.setSpan(ForegroundColorSpan(primaryColor), 263, shortText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


                        // TextView me dikhao
                        findViewById<TextView>(R.id.tv_description)?.text = spannable
                        // Without LinkMovementMethod, the TextView does not pass taps to the
                        // clickable span.
                        findViewById<TextView>(R.id.tv_description)?.movementMethod = LinkMovementMethod.getInstance()

                    } else {
                        findViewById<TextView>(R.id.tv_description)?.text = des
                    }
                } else {
                    findViewById<TextView>(R.id.tv_description)?.text = getString(R.string.n_a)
                    findViewById<TextView>(R.id.tv_description)?.isFocusable = false
                    findViewById<TextView>(R.id.tv_description)?.hideViews(true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        findViewById<LinearLayout>(R.id.ll_add_playlist)?.showViews(true)
        findViewById<TextView>(R.id.tv_series_name)?.text = streamDataModel?.name ?: ""
        // Runs only when a model is present. It is launched in viewModelScope, so it is cancelled
        // when the view model is cleared, not on configuration changes.
        viewModel.viewModelScope.launch { streamDataModel?.let { CheckIsFavJob(viewModel, it).invokeSuspend() } }
        findViewById<LinearLayout>(R.id.ll_season_focus)?.hideViews(true)
        findViewById<TextView>(R.id.tvCurrentEpisodeName)?.hideViews(true)
        // Stays empty when there are no backdrop URLs.
        var firstImage = ""
        if (!backdropUrls.isNullOrEmpty()) {
            firstImage = backdropUrls?.get(0) ?: ""
        }

// --- Data Request ---
        viewModel.viewModelScope.launch {
            // Receives the series id, or an empty string when there is no model, together with the
            // first backdrop URL.
            EpisodeListLoader(
                viewModel,
                streamDataModel?.seriesId ?: "",
                firstImage,
                true
            ).invokeSuspend()
        }
        // The season title views use the debounced listener, and every other view below uses a
        // plain click listener; all of them go to onClick.
        findViewById<TextView>(R.id.tv_season_title)?.setOnDebouncedClickListener(this)
        findViewById<LinearLayout>(R.id.ll_watch_tailler)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_favourite)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_heart_favourite)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_series_name)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_down)?.setOnClickListener(this)
        findViewById<View>(R.id.ll_season_title)?.setOnDebouncedClickListener(this)

        findViewById<RelativeLayout>(R.id.rl_videolayout)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_play)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_play)?.setOnClickListener(this)
        findViewById<ViewPager>(R.id.viewPager)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_season_focus)?.setOnDebouncedClickListener(this)
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvCurrentEpisodeName)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_add_playlist)?.setOnClickListener(this)

        findViewById<LinearLayout>(R.id.ll_info)?.hideViews(true)
        // Side shadows apply only on small tablets. The "themes" pref defaults to 4 when it is
        // unset or prefs are null, and values outside 1 to 4 fall back to the theme-one drawable.
        findViewById<RelativeLayout>(R.id.rl_shadow)?.background = getThemeShadow(this)
        if (isSmallTablet(this)) {
            findViewById<RelativeLayout>(R.id.rl_side_shadow)?.background = when (
                AppPrefs.prefs?.getInt("themes", 4) ?: 4
            ) {
                1 -> ContextCompat.getDrawable(this, R.drawable.theme_one_side_shadow)
                2 -> ContextCompat.getDrawable(this, R.drawable.theme_two_side_shadow)
                3 -> ContextCompat.getDrawable(this, R.drawable.theme_three_side_shadow)
                4 -> ContextCompat.getDrawable(this, R.drawable.theme_four_side_shadow)
                else -> ContextCompat.getDrawable(this, R.drawable.theme_one_side_shadow) // Default case
            }
        }

        // The back button shows the accent color while focused and the season background color
        // otherwise.
        findViewById<ImageView>(R.id.ivBack)?.setOnFocusChangeListener { itemView, hasFocus ->
            if (hasFocus) {
                itemView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorSeasonBg))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // CategoryCache.episodes is shared static state that onSeasonSelected reads, so clearing
        // it here drops the episode list once this screen is destroyed.
        CategoryCache.episodes = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the back button regains focus after returning from the player
        // or trailer; requestFocusFromTouch also covers touch mode.
        findViewById<ImageView>(R.id.ivBack)?.requestFocus()
        findViewById<ImageView>(R.id.ivBack)?.requestFocusFromTouch()
    }

    @SuppressLint("SetTextI18n")
     fun updateEpisodeTitle() {
        selectedEpisode?.let {
            val eps = it.title ?: ""
            streamDataModel?.let { history ->
                if (eps.contains(history.name ?: "")) {
                    eps.replace(history.name.toString(), "")
                }
            }
            findViewById<TextView>(R.id.tvCurrentEpisodeName)?.text = eps
        }
    }
    @SuppressLint("WrongViewCast")
     fun setupViewPager() {
        try {
            if (!backdropUrls.isNullOrEmpty()) {
                val transformerPager = ZoomOutPageTransformer()
                val horizontalImages = backdropUrls!!
                pagerAdapter = ImagePagerAdapter(this, horizontalImages)
                findViewById<ViewPager>(R.id.viewPager)?.adapter = pagerAdapter
                findViewById<ViewPager>(R.id.viewPager)?.setPageTransformer(
                    true,
                    transformerPager
                )
                findViewById<ScrollingPagerIndicator>(R.id.indicator)?.attachToPager(
                    findViewById<ViewPager>(R.id.viewPager)
                )
                findViewById<ViewPager>(R.id.viewPager)?.addOnPageChangeListener(object :
                    ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    // Har selection par aakhri image par le jao
                    override fun onPageSelected(position: Int) {
                        // With 3 URLs, the size is 3 and the pager moves to index 2 without smooth
                        // scrolling.
                        val currentItem = backdropUrls!!.size
                        findViewById<ViewPager>(R.id.viewPager)?.setCurrentItem(currentItem - 1, false)
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(view: View) {
        // Routes every registered view to one of the branches below; ids not listed are ignored.
        when (view.id) {
            R.id.ivBack -> {
                onBackPressed()
            }

            R.id.tv_season_title,
            R.id.iv_down,
            R.id.ll_season_title, R.id.ll_season_focus -> {
                // Focus is cleared before the dialog opens. The dialog only opens once
                // seasonNumbers has entries; until the first episode-season emission, the click
                // does nothing.
                findViewById<LinearLayout>(R.id.ll_season_focus)?.clearFocus()

                if (seasonNumbers.isNotEmpty()) {
                    // Season list dialog
                    try {
                        val dialog = DialogUtils.createBottomDialog(this@SeriesDetailActivity, R.layout.show_category_dialog)
                        val ivCancel = dialog.findViewById<ImageView>(R.id.ivCancel)
                        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
                        recyclerView?.layoutManager = LinearLayoutManager(this@SeriesDetailActivity)
                        // Receives the season list, the current selection and this activity twice;
                        // a pick comes back through onSeasonSelected, and the dismiss listener
                        // lets the adapter close the dialog.
                        val seasonAdapter = SeasonAdapter(
                            seasonNumbers,
                            selectedSeason,
                            this@SeriesDetailActivity,
                            this@SeriesDetailActivity,
                            object : SeasonAdapter.OnDismissListener {
                                override fun onDismiss() { dialog.dismiss() }
                            }
                        )
                        recyclerView?.adapter = seasonAdapter
                        ivCancel.setOnClickListener { dialog.dismiss() }
                        // The bottom dialog is stretched to fill the window over an
                        // overlay-colored background.
                        dialog.window?.setLayout(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT
                        )
                        dialog.window?.setBackgroundDrawable(
                            ColorDrawable(ContextCompat.getColor(this@SeriesDetailActivity, R.color.colorOverlay))
                        )
                        dialog.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            R.id.tvCurrentEpisodeName,
            R.id.rl_videolayout,
            R.id.ll_play,
            R.id.iv_play,
            R.id.viewPager -> {
                // Plays nothing until a season with episodes has been selected, because
                // seasonEpisodes only fills in onSeasonSelected.
                if (seasonEpisodes.isNotEmpty()) {
                    playSeries(
                        context = this@SeriesDetailActivity,
                        episodeSeasonModel = selectedEpisode,
                        episodeList = seasonEpisodes, // Ye field current season ke episodes hold karegi
                        streamDataModel = streamDataModel
                    )
                }
            }

            R.id.ll_add_playlist -> {
                streamDataModel?.let { data ->
                    dialogManager.showPlaylistDialog(
                        context = this@SeriesDetailActivity,
                        model = data,
                        dismissCallback = null,
                        actionCallback = null
                    )
                }

            }

            R.id.ll_heart_favourite -> {
                // HandleFavJob receives isFavourite as last mirrored from viewModel.isFavorite, so
                // the state shown on the label is what is acted on.
                viewModel.viewModelScope.launch { streamDataModel?.let { HandleFavJob(isFavourite, viewModel, it).invokeSuspend() } }

            }

            R.id.ll_watch_tailler -> {
                // A non-empty key is passed to YouTubePlayerActivity under the "youtube_trailer"
                // extra; otherwise the no_trailer message is shown as a toast.
                val youtubeKey = streamDataModel?.youtubeTrailer
                if (!youtubeKey.isNullOrEmpty()) {
                    val intent = Intent(this@SeriesDetailActivity, YouTubePlayerActivity::class.java)
                    intent.putExtra("youtube_trailer", youtubeKey)
                    startActivity(intent)
                } else {
                    val message = getString(R.string.no_trailer)
                    if (!message.isNullOrEmpty()) {
                        CustomToast.factory.makeText(this@SeriesDetailActivity, message, 3000, 3).show()
                    }
                }
            }
        }
    }

    /**
     * Switches the screen to one season: updates the title, filters the cached episodes,
     * configures and binds the episode list, then places focus. keepFocusOnEpisode decides whether
     * focus ends on the episode title or on the season selector.
     */
    override fun onSeasonSelected(seasonNumber: Int, keepFocusOnEpisode: Boolean) {
        selectedSeason = seasonNumber
        // Example: if the selected episode is from season 2 and season 3 is picked, it is cleared
        // so the first episode of season 3 is chosen below. Picking season 2 again keeps it.
        if (selectedEpisode?.seasonNumber != seasonNumber) selectedEpisode = null

        try {
            // Season ka LinearLayout dhoondhen
            val seasonLayout = findViewById<LinearLayout>(R.id.ll_season_focus)

            // Season par focus set karen (safe call ?. ka use karen)
            seasonLayout?.requestFocus()

        } catch (e: Exception) {
            // Exception ko console par log karein
            e.printStackTrace()
        }
        // Update the season title
        val seasonTitle = "${getString(R.string.sessons)} $seasonNumber"
        findViewById<TextView>(R.id.tv_season_title)?.text = seasonTitle

        // Episodes with a null season number never match the comparison below, so they are never
        // listed.
        allEpisodes = CategoryCache.episodes
        seasonEpisodes.clear()

        allEpisodes?.forEach { episode ->
            if (episode.seasonNumber?.toInt() == seasonNumber) {
                seasonEpisodes.add(episode)
            }
        }

        ViewCompat.setNestedScrollingEnabled(
            findViewById<RecyclerView>(R.id.recyclerView),
            false
        )
        // Small tablets get a horizontal fixed-size list, and other devices get a vertical list.
        if (isSmallTablet(this)) {
            val layoutManager = LinearLayoutManager(this@SeriesDetailActivity, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.recyclerView)?.isNestedScrollingEnabled = false
            findViewById<RecyclerView>(R.id.recyclerView)?.setHasFixedSize(true)
        }else{
            findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(this@SeriesDetailActivity)
        }

        // A new adapter is bound only when the season has episodes.
        if (seasonEpisodes.isNotEmpty()) {
            val recyclerViewEpisodes = EpisodeAdapter(
                seasonEpisodes,
                this,
                backdropUrls,
                streamDataModel,
                popUpHelper
            )

            // Update the selected episode to the first one of the new season
            if (selectedEpisode == null) {
                // Only replaced when it was cleared above or never set, so the current episode
                // survives re-picking the same season.
                selectedEpisode = seasonEpisodes[0]
                updateEpisodeTitle()
            }

            // Set up the RecyclerView with the filtered episodes
            findViewById<RecyclerView>(R.id.recyclerView)?.adapter = recyclerViewEpisodes
        }

        // Focus first goes to the play button and is then moved by the request below; the last
        // request decides where focus ends up.
        findViewById<LinearLayout>(R.id.ll_play)?.apply {
            requestFocus() // Default mein hamare paas focus ho.
            requestFocusFromTouch() // Touch se focus ho.
        }

        if (keepFocusOnEpisode) {
            // Episode title par focus bhej dein.
            findViewById<TextView>(R.id.tvCurrentEpisodeName)?.requestFocus()
        } else {
            // Season focus par rakhein
            findViewById<LinearLayout>(R.id.ll_season_focus)?.apply {
                requestFocus() // Default mein hamare paas focus ho.
                requestFocusFromTouch() // Touch se focus ho.
            }
        }

    }
}
