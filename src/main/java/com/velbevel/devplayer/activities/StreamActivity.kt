/*
 * Displays streams of one type, such as "live", "radio" or the default "movie", with a category
 * drawer, search and layout toggles, all fed by StreamCatViewModel LiveData. onCreate registers
 * observers first: categories go to populateCategories, while live stream, search and filter
 * results all end in populateStreams, which builds or updates a ChannelAdapter or StreamAdapter.
 * The type comes from the intent; radio loads streams at once for a built-in category, while other
 * types load categories first. The "liveItemType" and "isStreamSmallView" preferences, with screen
 * shape, pick the adapter and the span count.
 */
package com.velbevel.devplayer.activities

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ChannelAdapter
import app.adapters2.CategoryFilterAdapter
import app.adapters2.StreamAdapter
import app.epg2.StreamOptionsMenu
import app.prefs.AppPrefs
import app.ui.EmptyStateObserver
import app.ui.SearchSubmitHandler
import app.ui.SearchTextWatcher
import app.ui.SearchTextWatcher2
import app.ui.SearchToggleHandler
import app.ui.StreamInjectingActivity
import app.ui.StreamLoadListener
import app.ui.click.ClickDebouncer
import app.util.StreamHelper
import app.util.StorageUtils
import app.util.getGridColumnCount
import app.util.isLandscape
import app.util.isTabletScreen
import app.util.isXtreamCodeLogin
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.lplay.lplayer.R

class StreamActivity : StreamInjectingActivity() {
    var selectedCategory: CategoryModel? = null
    var categories: ArrayList<CategoryModel>? = null
    /**
     * The list currently shown; search and filter results replace it, while allStreams keeps the
     * full list that applySearch filters from or restores.
     */
    @JvmField var streams: ArrayList<StreamDataModel>? = null
    var allStreams: ArrayList<StreamDataModel>? = null
    var streamAdapter: StreamAdapter? = null
    var isNoDataShown = false
    /**
     * Set in onCreate from the "action_search" intent action; when true, onResume leaves focus
     * alone instead of moving it to the back button.
     */
    var launchedFromSearch = false
    val viewModel: StreamCatViewModel by viewModels()
    var liveAdapter: ChannelAdapter?=null
    var streamType: String = ""
    /**
     * These defaults are replaced by localized strings in onCreate before loadCategories receives
     * them.
     */
    var recentLabel = "Recent Watch"
    var favoritesLabel = "FAVORITES"
    var allLabel = "all"
    var uncategorizedLabel = "UnCategories"
    var handler: Handler? = null
    var pendingRunnable: Runnable? = null
    /**
     * Lateinit, so it must hold a value before populateStreams first runs, since both adapters
     * receive it.
     */
    lateinit var popUpHelper: StreamOptionsMenu
    /**
     * Persisted as "isStreamSmallView" (default true) and toggled only for radio; it shows or
     * hides the side category panel and shifts the span count.
     */
    var isSmallView = true
    /**
     * True unless the type is "live" with liveItemType 1; when true setupGridLayout derives spans
     * from getGridColumnCount, otherwise it uses 1 or 2 columns.
     */
    var isListLayout = true // will be initialized dynamically
    var gridLayoutManager: GridLayoutManager? = null
    var categoryAdapter:CategoryFilterAdapter?=null

    /**
     * Any change whose reported orientation is portrait or landscape recreates the activity, so
     * onCreate rereads preferences, recomputes spans and reloads data; only an undefined
     * orientation skips this.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recreate()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the inflated views pick it up.
        StreamHelper.applyTheme(this)
        setContentView(R.layout.stream_layout)

        getViewModel().categories.observe(this) {categories = it
        populateCategories()
        }
        // Only this source sets allStreams, so a later search can always filter or restore from
        // the unfiltered list.
        getViewModel().liveStreams.observe(this) {
            streams = it
            allStreams = it
            populateStreams()
        }

        getViewModel().searchResults.observe(this) {
            streams = it
            populateStreams()
        }
        getViewModel().filteredResults.observe(this) {
            streams = it
            populateStreams()
        }

        findViewById<TextView?>(R.id.tvTitle)?.visibility = View.GONE
        findViewById<ImageView?>(R.id.ivMenu)?.visibility = View.VISIBLE
        // Both this selector and ivSort toggle the same drawer; any state other than GONE,
        // including INVISIBLE, hides it.
        findViewById<LinearLayout?>(R.id.llSelectCategories)?.setOnClickListener{
            if (findViewById<View?>(R.id.category_drawer)?.visibility == View.GONE) {
                findViewById<View?>(R.id.category_drawer)?.visibility = View.VISIBLE
            } else {
                findViewById<View?>(R.id.category_drawer)?.visibility = View.GONE
            }
        }
        findViewById<ImageView?>(R.id.ivSort)?.setOnClickListener{
            if (findViewById<View?>(R.id.category_drawer)?.visibility == View.GONE) {
                findViewById<View?>(R.id.category_drawer)?.visibility = View.VISIBLE
            } else {
                findViewById<View?>(R.id.category_drawer)?.visibility = View.GONE
            }
        }
        findViewById<ImageView?>(R.id.ivBack)?.setOnClickListener { onBackPressed() }

        // Read before updateMenuState so the menu icon and side panel match the saved choice.
        isSmallView = AppPrefs.prefs?.getBoolean("isStreamSmallView", true) ?: true
        updateMenuState()

        findViewById<ImageView?>(R.id.ivMenu)?.setOnClickListener {
            // The menu button does nothing unless the type is radio; it flips and saves
            // isSmallView, then re-renders through the existing adapter.
            if (streamType == "radio") {
                isSmallView = !isSmallView
                AppPrefs.prefs?.edit()?.putBoolean("isStreamSmallView", isSmallView)?.apply()
                populateStreams()
                findViewById<View?>(R.id.sideCategories)?.visibility = if (isSmallView) View.VISIBLE else View.GONE
                updateMenuState()
            }
        }

        recentLabel = getString(R.string.recent_watch)
        favoritesLabel = getString(R.string.favorites)
        allLabel = getString(R.string.all)
        uncategorizedLabel = getString(R.string.uncategories)

        findViewById<EditText?>(R.id.etSearchText)?.addTextChangedListener(SearchTextWatcher(this))
        findViewById<EditText?>(R.id.etCategorySearch)?.addTextChangedListener(SearchTextWatcher2(this))
        val searchBtn = findViewById<ImageView?>(R.id.ivSearch)
        searchBtn?.let {
            ClickDebouncer.setDebouncedAction(it, SearchToggleHandler(this))
        }
        val finalSearchBtn = findViewById<ImageView?>(R.id.ivFinalSearch)

        finalSearchBtn?.let {
            ClickDebouncer.setDebouncedAction(it, SearchSubmitHandler(this))
        }

        // Opening in search mode clicks the search toggle so its handler opens the search UI
        // before the user types.
        if (!intent?.action.isNullOrEmpty() && intent?.action == "action_search") {
            findViewById<ImageView?>(R.id.ivSearch)?.performClick()
            launchedFromSearch = true

        } else {
            launchedFromSearch = false
        }

        // Without a "model" category the "type" extra is used, falling back to "movie"; with one,
        // its categoryType is used, and an empty type calls onBackPressed, which does not return,
        // so the rest of onCreate still runs.
        selectedCategory = intent?.getParcelableExtra("model")
        if (selectedCategory == null) {
            streamType = intent.getStringExtra("type") ?: "movie"
        } else {
            streamType = selectedCategory?.categoryType ?: "movie"
            if (streamType.isEmpty()) onBackPressed()
        }

        // setupTypeToggle must run first because it sets isListLayout, which setupGridLayout
        // reads.
        setupTypeToggle()
        setupGridLayout()

        // Radio has no category list, so a category with id "-6", the localized radio name and
        // type "radio" is built and its streams are requested directly.
        if (streamType == "radio") {
            selectedCategory = CategoryModel().apply {
                categoryId = "-6"
                categoryName = this@StreamActivity.getString(R.string.radio)
            }
            selectedCategory?.categoryType = "radio"

            loadStreams()
        }
        else{
            // Other types only request categories here; streams are requested from
            // onCategorySelected once a category is picked.
            findViewById<View?>(R.id.include_progress_bar)?.visibility=View.VISIBLE
            getViewModel().loadCategories(
                streamType,
                uncategorizedLabel,
                recentLabel,
                favoritesLabel,
                allLabel
            )
        }
        StorageUtils.showSorryPlaceholder(this, findViewById<ImageView>(R.id.gifImage))
    }

    override fun onResume() {
        super.onResume()
        // Move focus to the back button unless the screen was opened for searching
        if (!launchedFromSearch) {
            findViewById<ImageView>(R.id.ivBack)?.requestFocus()
            findViewById<ImageView>(R.id.ivBack)?.requestFocusFromTouch()
        }
        hideLayouts(
          findViewById<RelativeLayout>(R.id.rl_ads),
          findViewById<RelativeLayout>(R.id.rl_ads2))
    }

    /**
     * With no selected category, empty strings are passed as id and type.
     */
    fun loadStreams() {
        findViewById<View?>(R.id.include_progress_bar)?.visibility=View.VISIBLE
        getViewModel().loadStreams(streamType,selectedCategory?.categoryId ?: "",selectedCategory?.categoryType?:"",false)
    }

    /**
     * Returns early on a null or empty list, leaving any earlier adapter in place; otherwise a new
     * adapter is built on each delivery.
     */
    fun populateCategories() {
        if (categories.isNullOrEmpty()) return
        findViewById<RecyclerView?>(R.id.recyclerViewCategories)?.layoutManager = LinearLayoutManager(this)

        categoryAdapter =CategoryFilterAdapter(categories!!,this,streamType,selectedCategory) {
                onCategorySelected(it)
            }
        findViewById<RecyclerView?>(R.id.recyclerViewCategories)?.adapter = categoryAdapter

        // Scrolls to each row whose id matches the selected category, so with duplicate ids the
        // last match wins; a match at index 4 gives scrollToPosition(4).
        var i=0
        for (category in categories!!) {
            if (selectedCategory!=null && selectedCategory?.categoryId==category.categoryId){
                findViewById<RecyclerView?>(R.id.recyclerViewCategories)?.scrollToPosition(i)
            }
            i++
        }
    }

    fun onCategorySelected(cat: CategoryModel?) {
        // A null selection is ignored, keeping the current category and list.
        if (cat == null) return
        selectedCategory = cat
        findViewById<TextView?>(R.id.tvCatSelection)?.text = selectedCategory?.categoryName?:""
        loadStreams()
    }


    /**
     * Swaps the stream grid and category selector for the no-data layout, or back.
     */
    fun setContentVisible(showContent: Boolean) {
        if (showContent) {
            // Show UI elements
            findViewById<View?>(R.id.includeNoDataLayout)?.visibility = View.GONE
            findViewById<RecyclerView?>(R.id.recyclerView)?.visibility = View.VISIBLE
            findViewById<LinearLayout?>(R.id.llSelectCategories)?.visibility = View.VISIBLE
        } else {
            // Hide UI elements
            findViewById<View?>(R.id.includeNoDataLayout)?.visibility = View.VISIBLE
            findViewById<RecyclerView?>(R.id.recyclerView)?.visibility = View.GONE
            findViewById<LinearLayout?>(R.id.llSelectCategories)?.visibility = View.GONE
        }
    }

    fun setupGridLayout() {
        // Clear existing data
        findViewById<RecyclerView?>(R.id.recyclerView)?.removeAllViewsInLayout()
        findViewById<RecyclerView?>(R.id.recyclerView)?.getRecycledViewPool()?.clear();

        // Step 1: Calculate base span count
        val baseSpanCount = if (isListLayout) {
            val gridColumnCount = getGridColumnCount(this)
            when {
                isTabletScreen(this) -> {
                    if (streamType == "live" && !isXtreamCodeLogin()) {
                        if ((AppPrefs.prefs?.getInt("liveItemType", 1) ?: 1) != 3) {
                            if (isSmallView) gridColumnCount - 2 else gridColumnCount - 1
                        } else {
                            if (isSmallView) gridColumnCount + 2 else gridColumnCount + 1
                        }
                    } else {
                        if (isSmallView) gridColumnCount else gridColumnCount + 2
                    }
                }
                isLandscape(this) -> {
                    if (streamType == "live" && !isXtreamCodeLogin()) {
                        if (isSmallView) gridColumnCount - 1 else gridColumnCount
                    } else {
                        if (isSmallView) gridColumnCount + 1 else gridColumnCount + 2
                    }
                }
                else -> {
                    if (streamType == "live") {
                        if ((AppPrefs.prefs?.getInt("liveItemType", 1) ?: 1) != 3) {
                            gridColumnCount
                        } else {

                            gridColumnCount + 1
                        }
                    } else {

                        gridColumnCount + 1
                    }
                }
            }
        } else {
            if (isTabletScreen(this) || isLandscape(this)) 2 else 1
        }

        // Step 2: Ensure span count is at least 1
        val spanCount = if (baseSpanCount <= 0) {

            1
        } else {

            baseSpanCount
        }

        // Step 3: Initialize GridLayoutManager and set to RecyclerView
        gridLayoutManager = GridLayoutManager(this, spanCount)
        findViewById<RecyclerView?>(R.id.recyclerView)?.layoutManager = gridLayoutManager
    }

    fun updateMenuState() {
        // Only radio swaps the menu icon, but the side panel follows isSmallView for every type.
        if (streamType == "radio") {
            findViewById<ImageView?>(R.id.ivMenu)?.let {
                val icon = if (isSmallView) R.drawable.ic_cross else R.drawable.ic_menu_unselected
                it.setImageDrawable(ContextCompat.getDrawable(this, icon))
            }
        }
        findViewById<LinearLayout?>(R.id.sideCategories)?.visibility =
            if (isSmallView) View.VISIBLE else View.GONE
    }

    fun populateStreams() {
        // Check if the stream type is live and if the live item type is set to 1
        if (streamType == "live" && (AppPrefs.prefs?.getInt("liveItemType", 1) ?: 1) == 1) {
            if (!streams.isNullOrEmpty()){
                // The adapter receives a fresh copy, so later changes to streams do not alter its
                // list.
                val list= java.util.ArrayList<StreamDataModel>().apply {
                    streams?.let { addAll(it) }
                }
                setContentVisible(true)

                // An existing adapter is updated in place; a new one is built only on the first
                // non-empty delivery.
                liveAdapter?.updateList(list) ?: run {
                    val adapter = ChannelAdapter(
                        this@StreamActivity,
                        list,
                        null,
                        selectedCategory,
                        false,
                        popUpHelper, StreamLoadListener(this, this))
                    liveAdapter = adapter
                    findViewById<RecyclerView?>(R.id.recyclerView)?.adapter = liveAdapter
                }
                // Reattaches the adapter when the RecyclerView holds a different one, such as
                // after the other branch ran.
                if (findViewById<RecyclerView?>(R.id.recyclerView)?.adapter !== liveAdapter) findViewById<RecyclerView?>(R.id.recyclerView)?.adapter = liveAdapter
            } else {
                // An empty result only shows the no-data layout; the adapter keeps its previous
                // items.
                setContentVisible(false)
            }
            liveAdapter?.registerAdapterDataObserver(EmptyStateObserver(this))
        } else {
            // For other cases
            if (!streams.isNullOrEmpty()) {
                val list=java.util.ArrayList<StreamDataModel>().apply{
                    streams?.let { addAll(it) }
                }
                setContentVisible(true)

                // Update existing StreamAdapter data or create a new one
                streamAdapter?.updateData(list) ?: run {
                    val adapter = StreamAdapter(
                        list,
                        this,
                        streamType,
                        selectedCategory?.categoryId,
                        true,
                        popUpHelper
                    )
                    streamAdapter = adapter
                    // The pool is cleared before attaching so holders created by ChannelAdapter
                    // are not handed to StreamAdapter.
                    findViewById<RecyclerView?>(R.id.recyclerView)?.recycledViewPool?.clear()
                    findViewById<RecyclerView?>(R.id.recyclerView)?.adapter = streamAdapter
                }
                if (findViewById<RecyclerView?>(R.id.recyclerView)?.adapter !== streamAdapter) findViewById<RecyclerView?>(R.id.recyclerView)?.adapter = streamAdapter
            } else {
                setContentVisible(false)
            }

            // Handle no data view for filtered empty result
            streamAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    findViewById<View?>(R.id.includeNoDataLayout)?.visibility =
                        if (streamAdapter?.itemCount == 0) View.VISIBLE else View.GONE
                }
            })
        }
    }

    fun setupTypeToggle() {
        // liveItemType 1 clears isListLayout; non-live types reset it to true below.
        isListLayout = (AppPrefs.prefs?.getInt("liveItemType", 1) ?: 1) != 1
        if (streamType == "live"){
            findViewById<ImageView?>(R.id.ivType)?.visibility = View.VISIBLE
            val image = when (AppPrefs.prefs?.getInt("liveItemType", 1) ?: 1) {
                1 -> R.drawable.ic_grid_epg
                3 -> R.drawable.ic_list_view
                else -> R.drawable.ic_grid_view
            }
            findViewById<ImageView?>(R.id.ivType)?.setImageDrawable(
                ContextCompat.getDrawable( this, image)
            )
        }
        else{
            isListLayout=true
            findViewById<ImageView?>(R.id.ivType)?.visibility = View.GONE
        }

        // Cycles liveItemType 1 to 3 to 2 to 1, with any unknown value going to 1; spans are
        // rebuilt and the value saved, but the adapter choice changes only on the next
        // populateStreams.
        findViewById<ImageView?>(R.id.ivType)?.setOnClickListener{
            val newItemType = when (AppPrefs.prefs?.getInt("liveItemType", 1) ?: 1) {
                1 -> 3
                3 -> 2
                2 -> 1
                else -> 1
            }


            // Update the layout according to the new view type
            isListLayout = newItemType != 1
            setupGridLayout()

            AppPrefs.prefs?.edit()?.putInt("liveItemType", newItemType)?.apply()

            // Read after saving, so the icon reflects newItemType: 1 shows the EPG grid icon, 3
            // the list icon, others the grid icon.
            val icon = when (AppPrefs.prefs?.getInt("liveItemType", 1) ?: 1) {
                1 -> R.drawable.ic_grid_epg
                3 -> R.drawable.ic_list_view
                else -> R.drawable.ic_grid_view
            }
            findViewById<ImageView?>(R.id.ivType)?.setImageDrawable(
               ContextCompat.getDrawable( this, icon)
            )
        }
    }


    /**
     * The property viewModel already generates a JVM getter named getViewModel, so this method
     * needs a different JVM name to avoid a clash.
     */
    @JvmName("streamViewModel")
    fun getViewModel(): StreamCatViewModel {
        return viewModel
    }

    companion object {
        @JvmField
        val INITIAL_CODE = 0

        /**
         * Blank text restores allStreams; other text is filtered by the ViewModel from the full
         * list. Live with liveItemType 1 publishes to filteredResults, other cases to
         * searchResults, and both end in populateStreams.
         */
        @JvmStatic
        fun applySearch(activity: StreamActivity, searchValue: String) {
            val isLive = activity.streamType == "live"
            val isGridView = if (isLive) {
                (AppPrefs.prefs?.getInt("liveItemType", 1) ?: 1) == 1
            } else {
                false
            }

            // Before liveStreams has delivered, allStreams is null or empty and the search does
            // nothing.
            if (!activity.allStreams.isNullOrEmpty()) {
                if (searchValue.isBlank()) {
                    if (isGridView) {
                        activity.getViewModel().filteredResults.value = activity.allStreams
                    } else {
                        activity.getViewModel().searchResults.value = activity.allStreams
                    }
                } else {
                    val filteredList = activity.allStreams!!
                    activity.getViewModel().filterStreams(searchValue, filteredList, isGridView)
                }
            }
        }
    }

}
