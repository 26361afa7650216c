/*
 * Shows the streams of one content type, filtered by category, with a side category list, search
 * and layout toggles. The fragment arguments set the content type and an optional starting
 * category. onViewCreated wires the app bar, picks the grid layout and starts loading. Data comes
 * back through StreamCatViewModel LiveData in a chain: categories leads to selectCategory,
 * selectCategory to fetchStreams, and liveStreams to setupAdapter, which builds a ChannelAdapter
 * (live with item type 1) or a StreamAdapter. Search results return to whichever adapter is
 * active. The preferences isStreamSmallView and liveItemType decide column counts, icons and which
 * adapter is used.
 */
package app.home

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ChannelAdapter
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.lplay.lplayer.R
import javax.inject.Inject
import app.util.getGridColumnCount
import app.util.isLandscape
import app.util.isTabletScreen
import app.util.isXtreamCodeLogin
import app.util.StorageUtils.showSorryPlaceholder
import app.player.ui.BaseContentBinding
import app.adapters2.CategoryFilterAdapter
import app.adapters2.StreamAdapter
import app.ui.click.debouncedAction
import app.ui.click.gone
import app.ui.click.hide
import app.ui.click.visibility
import app.prefs.AppPrefs
import app.epg2.StreamOptionsMenu

class StreamFragment : HiltSubFragment() {
    lateinit var binding: BaseContentBinding
    private var actionSearch = false
    private var isFromActivity = false
    /**
     * Compared against "radio" and "live" throughout; any other value takes the general stream
     * path, and "movie" is the fallback when the arguments give none.
     */
    @JvmField var contentType: String = ""
    var shouldRefresh = false
    /**
     * Filled by the categories observer and read by setupCategoryList; null or empty means no side
     * list is built.
     */
    @JvmField var categories: ArrayList<CategoryModel>? = null
    @JvmField var selectedCategory: CategoryModel? = null
    /**
     * Last full list from liveStreams; filterStreams always searches this list, never the
     * currently shown filtered one.
     */
    var streams = ArrayList<StreamDataModel>()
    var handler: Handler? = null
    var pendingRunnable: Runnable? = null
    private var layoutManager: GridLayoutManager? = null
    private var categoryAdapter: CategoryFilterAdapter? = null
    private val viewModel: StreamCatViewModel by viewModels()
    @JvmField var streamAdapter: StreamAdapter? = null
    @JvmField var liveAdapter: ChannelAdapter? = null
    @JvmField var isSmallView = true
    @JvmField var isGridLayout = true
    /**
     * These defaults are replaced by localized strings in onViewCreated before loadInitialData
     * passes them to loadCategories.
     */
    private var favoritesLabel = "FAVORITES"
    private var recentWatchLabel = "Recent Watch"
    private var allLabel = "all"
    private var uncategorizedLabel = "UnCategories"
    var isAdapterReady = false

    @Inject
    lateinit var popUpHelper: StreamOptionsMenu

    /* ---------------- INITIALIZATION ---------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { contentType = it.getString("type") ?: "movie" }
        selectedCategory = arguments?.getParcelable("model")
        // A category passed in the arguments wins over the "type" argument, so its categoryType
        // sets the content type.
        contentType = if (selectedCategory == null) arguments?.getString("type") ?: "movie"
        else selectedCategory?.categoryType ?: "movie"
        isFromActivity = arguments?.getBoolean("is_from_activity", false) ?: false
        actionSearch = arguments?.getBoolean("action_search", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BaseContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Both branches hide the two ad containers, on phones through hide() and on tablets by
        // setting GONE directly.
        val rlAds: RelativeLayout? = view?.findViewById(R.id.rl_ads)
        val rlAds2: RelativeLayout? = view?.findViewById(R.id.rl_ads2)
        activity?.let {
            if(!isTabletScreen(it)) {
                rlAds?.hide()
                rlAds2?.hide()
            }
            else{
                rlAds?.visibility = View.GONE
                rlAds2?.visibility = View.GONE
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.appbar.btnLiveToggle.visibility(visible = isFromActivity)
        binding.appbar.ivBack?.gone(isFromActivity)
        binding.appbar.btnBack?.gone(isFromActivity)

        // Radio has no categories, so the menu, layout toggle and side list are hidden and a fixed
        // radio title is shown instead.
        if (contentType == "radio") {
            binding.appbar.ivMenu?.isVisible = false
            binding.appbar.layoutToggle.visibility = View.GONE
            binding.sideCategories?.visibility = View.GONE
            binding.appbar.tvRadio.text =getString(R.string.radio)
            binding.appbar.tvRadio.visibility = View.VISIBLE
        } else {
            binding.appbar.ivMenu?.isVisible = true
            binding.appbar.tvRadio.visibility = View.GONE
        }
        binding.appbar.layoutToggle.setOnClickListener { toggleRecyclerViewLayout() }
        binding.appbar.ivClose.setOnClickListener {
            handleEditTonextVisibility()
        }

        // Read before updateMenuIcon and setupLayoutManager, because both use isSmallView.
        isSmallView = AppPrefs.prefs?.getBoolean("isStreamSmallView", true) ?: true
        updateMenuIcon()
        binding.appbar.btnLiveToggle.setOnClickListener {
            toggleLiveViewType()
        }

        binding.appbar.ivMenu?.setOnClickListener {
            toggleRecyclerViewLayout()
        }
        binding.appbar.ivBack?.setOnClickListener {
            requireActivity().finish()
        }

        recentWatchLabel = getString(R.string.recent_watch)
        favoritesLabel = getString(R.string.favorites)
        allLabel = getString(R.string.all)
        uncategorizedLabel = getString(R.string.uncategories)
        // Done or Search on the keyboard runs the filter; other editor actions return false so the
        // default handling still runs.
        binding.appbar.searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                filterStreams(binding.appbar.searchEdit.text.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Clearing the field restores the full list at once, without waiting for a Done press.
        binding.appbar.searchEdit.addTextChangedListener { text ->
            if (text?.isEmpty() == true) {
                filterStreams("")
            }
        }


        // Search as the user types
        binding.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                filterStreams(s.toString())
            }
        })

        binding.appbar.ivSearch.debouncedAction {
            handleEditTonextVisibility()
        }

        binding.appbar.ivFinalSearch.debouncedAction {
            filterStreams(binding.appbar.searchEdit.text.toString())
        }

        // setupViewModeToggle must run first, because it sets isGridLayout, which
        // setupLayoutManager reads to choose between grid and single-column spans.
        setupViewModeToggle()
        setupLayoutManager()

        // Observe ViewModel
        viewModel.categories.observe(viewLifecycleOwner) { items ->
            binding.progressBar.progressLayout.gone(true)
            categories = items
            // Keeps a category passed in the arguments; otherwise the first loaded category is
            // used, and an empty list selects nothing.
            selectCategory(selectedCategory ?: items.firstOrNull())
            setupCategoryList()
        }

        viewModel.liveStreams.observe(viewLifecycleOwner) { list ->
            binding.progressBar.progressLayout.gone(true)
            streams = list
            setupAdapter()
        }

        viewModel.searchResults.observe(viewLifecycleOwner) { result ->
            streamAdapter?.updateData(result)
            updateEmptyView(false)
        }

        viewModel.filteredResults.observe(viewLifecycleOwner) { result ->
            liveAdapter?.updateList(result)
            updateEmptyView(true)
        }

        // Load initial data
        showSorryPlaceholder(context,binding.noDataBinding.gifImage)
        loadInitialData()


        // Opens the search field on start by simulating a tap on the search icon.
        if(actionSearch) {
            val ivSearch: ImageView? = this.requireView().findViewById(R.id.ivSearch)
            ivSearch?.performClick()
        }
    }

    /**
     * A null category is ignored, so the title and streams stay as they were.
     */
    fun selectCategory(category: CategoryModel?) {
        category?.let {
            selectedCategory = it
            binding.appbar.tvTitle.text = selectedCategory?.categoryName ?: ""
            fetchStreams()
        }
    }

    fun filterStreams(searchValue: String) {
        // Matches the test in setupAdapter, so results go to filteredResults while the
        // ChannelAdapter is in use and to searchResults while the StreamAdapter is.
        val isLiveType =
            contentType == "live" && (AppPrefs.prefs?.getInt("liveItemType", 1) ?: 1) == 1

        // Nothing has loaded yet, so there is nothing to filter and neither LiveData is touched.
        if(streams.isEmpty()) return

        // A blank query skips the ViewModel and posts the full list straight back, restoring the
        // unfiltered view.
        if(searchValue.isBlank()) {
            if (isLiveType) viewModel.filteredResults.value = streams
            else viewModel.searchResults.value = streams}
        else
            viewModel.filterStreams(
                searchValue,
                streams,
                isLiveType
            )

    }

    fun loadInitialData() {
        // Radio skips category loading: a category is built locally and its streams are fetched
        // directly, so the progress layout here is shown by fetchStreams.
        if (contentType == "radio") {
            selectedCategory = CategoryModel()
            selectedCategory?.categoryId = "-6"
            selectedCategory?.categoryName = getString(R.string.radio)
            selectedCategory?.categoryType = "radio"
            fetchStreams()
        } else {
            binding.progressBar.progressLayout.visibility(true)
            viewModel.loadCategories(contentType,uncategorizedLabel,recentWatchLabel,favoritesLabel,allLabel)
        }
    }

    /* ---------------- CORE RESPONSIBILITIES ---------------- */

    fun fetchStreams() {
        binding.progressBar.progressLayout.visibility(true)
        // A missing category sends empty strings for both the id and the type.
        viewModel.loadStreams(
            contentType,
            selectedCategory?.categoryId ?: "",
            selectedCategory?.categoryType ?: "",
            shouldRefresh
        )
        // shouldRefresh is used once; resetting it means only the next load after a caller sets it
        // asks for a refresh.
        shouldRefresh = false
    }

    private fun toggleRecyclerViewLayout() {
        isSmallView = !isSmallView
        // Saved so onViewCreated and CategorySelectListener see the same small-view state after a
        // restart.
        AppPrefs.prefs?.edit()?.putBoolean("isStreamSmallView", isSmallView)?.apply()
        setupLayoutManager()
        updateMenuIcon()
    }

    fun setupLayoutManager() {
        // Remove all views from RecyclerView and clear the pool
        binding.recyclerView.removeAllViewsInLayout()
        binding.recyclerView.recycledViewPool.clear()

        // Determine span count based on context (two columns when there is none)
        val spanCount = context?.let { ctx ->
            if (isGridLayout) {
                val minSpanCount =  getGridColumnCount(ctx)

                if (isTabletScreen(ctx)) {
                    // Tablet
                    if (contentType == "live" && !isXtreamCodeLogin()) {
                        // Live items without Xtream Codes login: item type 3 gets more columns
                        if (AppPrefs.prefs?.getInt("liveItemType", 1) == 3)
                            minSpanCount + if (isSmallView) 2 else 3 //hard coded values for tablet
                        else
                            minSpanCount - if (isSmallView) 2 else 1 //hard coded values for tablet
                    } else {
                        // Regular tablet spacing
                        minSpanCount + if (isSmallView) -1 else 2
                    }
                } else if (isLandscape(ctx)) {
                    // Mobile landscape
                    if (contentType == "live" && !isXtreamCodeLogin()) {
                        // Live items without Xtream Codes login: item type 3 gets more columns
                        if (AppPrefs.prefs?.getInt("liveItemType", 1) == 3) {
                            if (isSmallView) minSpanCount + 1 else minSpanCount + 2 //hard coded values for mobile
                        } else {
                            if (isSmallView) minSpanCount - 1 else minSpanCount //hard coded values for mobile
                        }
                    } else {
                        if(isSmallView) minSpanCount + 1 else minSpanCount + 2 //hard coded values for mobile
                    }
                } else {
                    // Mobile portrait
                    when {
                        contentType != "live" -> minSpanCount + 1 //hard coded values for mobile
                        AppPrefs.prefs?.getInt("liveItemType", 1) == 3 -> minSpanCount+1  //hard coded values for mobile
                        else -> minSpanCount
                    }
                }
            } else {
                // Check if tablet or landscape for a single column layout
                if (isTabletScreen(ctx) || isLandscape(ctx)) 2 else 1
            }
        }?.let { if (it > 0) it else 1 } ?: 2 // Ensure spanCount is at least 1

        layoutManager = GridLayoutManager(context, spanCount)

        // Set the layout manager
        binding.recyclerView.layoutManager = layoutManager
    }

    private fun handleEditTonextVisibility() {
        // The old visibility is captured first: the search controls take its inverse and the title
        // group takes the old value, so each call swaps the two groups.
        val editTextVisible = binding.appbar.searchEdit.isVisible
        binding.appbar.searchEdit.visibility(!editTextVisible)
        binding.appbar.ivClose.visibility(!editTextVisible)
        binding.appbar.ivFinalSearch.visibility(!editTextVisible)

        binding.appbar.tvTitle.visibility(editTextVisible)
        binding.appbar.btnBack?.visibility(editTextVisible)
        binding.appbar.ivSearch.visibility(editTextVisible)
        // The live toggle returns with the title only when the fragment was opened from an
        // activity.
        binding.appbar.btnLiveToggle.visibility(isFromActivity && editTextVisible)
        binding.appbar.ivBack?.visibility(editTextVisible)
    }

    fun setupAdapter() {
        // Live content with item type 1 uses ChannelAdapter, and every other case uses
        // StreamAdapter; filterStreams relies on the same split.
        val liveType = AppPrefs.prefs?.getInt("liveItemType", 1) ?: 1
        if(contentType == "live" && liveType == 1){
            // Without a context, the live branch stops before touching the adapter or the
            // visibility.
            val mContext = context?:return

            // Update UI based on the result
            setContentVisible(true)
            // Ensure data is valid before updating the adapter
            val validDataList = ArrayList<StreamDataModel>().apply { addAll(streams)  } // Defensive copy

            // An existing adapter only receives new data, so its selectedCategory and click
            // handler stay as they were when it was created.
            if (liveAdapter != null) {
                liveAdapter?.updateList(validDataList)
            } else {
                liveAdapter = ChannelAdapter(mContext, validDataList, null, selectedCategory, false, popUpHelper, StreamClickHandler(mContext,this))
                binding.recyclerView.adapter = liveAdapter
                updateEmptyView(true)
            }
            // Register the observer to keep the empty view up to date
            liveAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    updateEmptyView(true)
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    updateEmptyView(true)
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    updateEmptyView(true)
                }
            })
        }else{
            val validDataList = ArrayList<StreamDataModel>().apply { addAll(streams)  } // Defensive copy
            setContentVisible(true)
            // Update the adapter data
            streamAdapter?.updateData(validDataList) ?: run {
                context?.let { mContext ->
                    streamAdapter = StreamAdapter(validDataList, mContext, contentType, selectedCategory?.categoryId, true, popUpHelper)
                    binding.recyclerView.recycledViewPool.clear()
                    binding.recyclerView.adapter = streamAdapter
                }
            }

            updateEmptyView(false)

            // The observer covers every change callback, so any update to the stream adapter
            // rechecks the empty state.
            streamAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    updateEmptyView(false)
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    updateEmptyView(false)
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    updateEmptyView(false)
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    super.onItemRangeChanged(positionStart, itemCount)
                    updateEmptyView(false)
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                    updateEmptyView(false)
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    super.onItemRangeChanged(positionStart, itemCount, payload)
                    updateEmptyView(false)
                }
            })
        }
    }
    fun setupViewModeToggle() {
        val liveViewType =AppPrefs.prefs?.getInt("liveItemType", 1) ?: 1

        // Item type 1 means list mode; types 2 and 3 use a grid.
        isGridLayout = liveViewType != 1

        if (contentType == "live") {
            binding.appbar.ivLiveToggle.visibility = View.VISIBLE
            context?.let { mContext ->
                val iconRes = when (liveViewType) {
                    1 -> R.drawable.ic_grid_epg
                    2 -> R.drawable.ic_grid_view
                    3 -> R.drawable.ic_list_view
                    else -> R.drawable.ic_grid_view
                }
                val drawable =
                    ContextCompat.getDrawable(mContext, iconRes)
                binding.appbar.ivLiveToggle.setImageDrawable(drawable)
            }
        } else {
            // Non-live content always uses a grid, whatever liveItemType holds.
            isGridLayout = true
            binding.appbar.ivLiveToggle.visibility = View.GONE
        }

        // Set click listener to toggle between ChannelAdapter view types
        binding.appbar.ivLiveToggle.setOnClickListener {
            toggleLiveViewType()
        }
    }

    fun setContentVisible(visible: Boolean) {
        if (visible) {
            binding.recyclerView.visibility = View.VISIBLE
            // Radio keeps the layout toggle hidden, as set in onViewCreated.
            if (contentType != "radio") {
                binding.appbar.layoutToggle.visibility = View.VISIBLE
            }
        } else {
            binding.recyclerView.gone(true)
            binding.appbar.layoutToggle.visibility = View.GONE
            binding.sideCategories?.visibility = View.GONE
        }
    }

    private fun toggleLiveViewType() {
        // Cycles 1 → 2 → 3 → 1; a missing or unknown value restarts at 1.
        val newLiveItemType = when (AppPrefs.prefs?.getInt("liveItemType", 1) ) {
            1 -> 2
            2 -> 3
            3 -> 1
            else -> 1
        }
        AppPrefs.prefs?.edit()?.putInt("liveItemType", newLiveItemType)?.apply()

        // Refresh the fragment
        activity?.recreate()
    }

    /* ---------------- UI STATE MANAGEMENT ---------------- */

 fun updateEmptyView(isLive: Boolean) {
     // The caller chooses which adapter to check; if that adapter is null, the no-data layout is
     // left unchanged.
     if (isLive){
         liveAdapter?.let{
             binding.noDataBinding.rootLayout.visibility(it.itemCount == 0)
         }
     }else{
         streamAdapter?.let {
             binding.noDataBinding.rootLayout.visibility(it.itemCount == 0)
         }
     }
 }

    fun updateMenuIcon() {
        context?.let { mContext ->
            binding.appbar.ivMenu?.setImageDrawable(ContextCompat.getDrawable(mContext,
                if (isSmallView) R.drawable.ic_cross else R.drawable.ic_menu_unselected)
            )
        }
        if(contentType != "radio") {
            binding.sideCategories?.visibility(isSmallView)
        }
    }

    fun setupCategoryList() {
        // A new adapter is built on every call with the current selectedCategory, so calling this
        // again after a selection refreshes the list state.
        context?.let { mContext ->
           categories?.takeIf { it.isNotEmpty() }?.let { data ->
                binding.recyclerViewCategories?.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
               val mediaType = contentType
               categoryAdapter =  CategoryFilterAdapter(data, mContext, mediaType, selectedCategory,
                   object : CategoryFilterAdapter.OnCategoryClickListener {
                       override fun onCategoryClick(model: CategoryModel) {
                           selectCategory(model)
                       }
                   })

               binding.recyclerViewCategories?.adapter = categoryAdapter

               // Scroll to selected category
               data.forEachIndexed { index, item ->
                   if (selectedCategory != null && selectedCategory?.categoryId == item.categoryId) {
                       binding.recyclerViewCategories?.scrollToPosition(index)
                   }
               }
           }
        }
    }

    companion object

}
