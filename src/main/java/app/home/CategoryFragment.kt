/*
 * Lists stream categories of one type (movie, series, live or playlist) in a RecyclerView fed by
 * StreamCatViewModel. The type comes from saved state or arguments and is sent with localized
 * labels to loadCategories. The categories LiveData observer stores the result, and refreshList
 * either rebuilds the adapter or shows the no-data layout. The refreshing LiveData drives the
 * progress bar, and onResume drops a per-type cache when an AppFlags flag is set. Adapter
 * callbacks rename or delete playlists through the view model and report paging via setHasMore.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters2.CategoryAdapter
import app.cache.LiveCache
import app.cache.MovieCache
import app.cache.SeriesCategoryCache
import app.epg2.StreamOptionsMenu
import app.util.AppFlags
import app.util.StorageUtils
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.lplay.lplayer.R
import javax.inject.Inject

class CategoryFragment : HiltCallbackFragment(), CategoryAdapter.CategoryCallback {
    /**
     * The labels are lazy because getString needs an attached fragment; loadCategories is the
     * first to read them, after the view exists.
     */
    private val favoritesLabel: String by lazy { getString(R.string.favorites) }
    private val uncategorizedLabel: String by lazy { getString(R.string.uncategories) }
    private val recentLabel: String by lazy { getString(R.string.recent_watch) }
    private val allLabel: String by lazy { getString(R.string.all) }
    /**
     * Null until onViewCreated finds the RecyclerView; refreshList builds a new adapter for each
     * non-empty result.
     */
    private var categoryAdapter: CategoryAdapter? = null
    @Inject
    lateinit var popUpHelper: StreamOptionsMenu
    val viewModel: StreamCatViewModel by viewModels()
    @JvmField var categories: ArrayList<CategoryModel> = ArrayList()
    /**
     * Chooses which data loadCategories requests and which cache onResume drops; "playlist" also
     * turns off pull-to-refresh.
     */
    @JvmField var type: String = "movie"

    companion object

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is preferred over arguments so a recreated fragment keeps its type; a
        // missing key falls back to "movie".
        type = if (savedInstanceState != null) {
            savedInstanceState.getString("type") ?: "movie"
        } else {
            arguments?.getString("type") ?: "movie"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cat, container, false)
    }

    /**
     * Stores type under the same "type" key that onCreate and onViewCreated read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("type", type)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type") ?: "movie"
        }
        view.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(context)
            // The first adapter wraps the current list, which is normally empty, so the
            // RecyclerView is set up before data arrives.
            categoryAdapter = CategoryAdapter(categories, context, type, popUpHelper, this@CategoryFragment)
            adapter = categoryAdapter
        }

        view.findViewById<View>(R.id.recyclerView)?.visibility = View.VISIBLE
        view.findViewById<View>(R.id.includeNoDataLayout)?.visibility = View.GONE

        // A null emission keeps the previous list but still refreshes the UI.
        viewModel.categories.observe(viewLifecycleOwner) { categoryModels ->
            if (categoryModels != null) {
                this@CategoryFragment.categories = categoryModels as ArrayList<CategoryModel>
            }
            refreshList()
        }

        // Pairs with loadCategories, which shows the bar before each request; this observer hides
        // it when refreshing becomes false.
        viewModel.refreshing.observe(viewLifecycleOwner) { isRefreshing ->
            if (!isRefreshing) {
                view.findViewById<View>(R.id.include_progress_bar)?.visibility = View.GONE
            } else {
                view.findViewById<View>(R.id.include_progress_bar)?.visibility = View.VISIBLE
            }
        }

        StorageUtils.showSorryPlaceholder(
            activity,
            view.findViewById<ImageView>(R.id.gifImage)
        )

        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.apply {
            setColorSchemeResources(R.color.colorAccent)
            setProgressBackgroundColorSchemeResource(R.color.colorWhite)
            setOnRefreshListener {
                loadCategories()
            }
        }

        // Playlists cannot be pulled to refresh, but they still load once below.
        if (type == "playlist") {
            view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled = false
        }

        loadCategories()
    }

    /**
     * Each type checks its own flag. When the flag is set, it is reset, that type's cache is
     * dropped and the adapter re-binds its rows. Any other type, such as playlist, does nothing
     * here.
     */
    override fun onResume() {
        super.onResume()
        when (type) {
            "movie" -> {
                if (AppFlags.movieRecentUpdated) {
                    AppFlags.movieRecentUpdated = false
                    MovieCache.cache = null
                    categoryAdapter?.notifyDataSetChanged()
                }
            }

            "series" -> {
                if (AppFlags.watchHistoryChanged) {
                    AppFlags.watchHistoryChanged = false
                    SeriesCategoryCache.cache = null
                    categoryAdapter?.notifyDataSetChanged()
                }
            }

            "live" -> {
                if (AppFlags.liveRecentUpdated) {
                    AppFlags.liveRecentUpdated = false
                    LiveCache.cache = null
                    categoryAdapter?.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * With more pages, loads again; with data, pushes the list to the adapter; with nothing, shows
     * the no-data layout and placeholder. Example: hasMore false with 3 categories updates the
     * adapter with those 3.
     */
    override fun setHasMore(hasMore: Boolean) {
        when {
            hasMore -> {
                loadCategories()
            }
            categories.isNotEmpty() -> {
                categoryAdapter?.updateData(categories)
            }
            else -> {
                categories.clear()
                categoryAdapter?.updateData(categories)
                view?.findViewById<View>(R.id.includeNoDataLayout)?.visibility = View.VISIBLE
                StorageUtils.showSorryPlaceholder(activity, view?.findViewById(R.id.gifImage))
            }
        }
    }

    override fun onDelete(categoryModel: CategoryModel) {
        viewModel.handleDeletePlaylist(activity, categoryModel)
    }

    override fun onRename(categoryModel: CategoryModel) {
        viewModel.handleRenamePlaylist(activity, categoryModel)
    }

    fun refreshList() {
        // The observer can fire after detach, and requireContext below would throw without this
        // check.
        if (this@CategoryFragment.activity == null || !isAdded) return

        if (categories.isNotEmpty()) {
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
                visibility = View.VISIBLE
                // Clears view holders left from the previous adapter before a new one is attached.
                recycledViewPool.clear()
            }
            view?.findViewById<View>(R.id.includeNoDataLayout)?.visibility = View.GONE

            categoryAdapter = CategoryAdapter(
                categories,
                requireContext(),
                type,
                popUpHelper,
                this@CategoryFragment
            )

            view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = categoryAdapter
        } else {
            // An empty list leaves the old adapter in place and only swaps which view is visible.
            view?.findViewById<View>(R.id.includeNoDataLayout)?.visibility = View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.GONE
        }

        // On a later notifyDataSetChanged, such as the one in onResume, the no-data layout shows
        // only when itemCount is 0.
        categoryAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                this@CategoryFragment.view?.findViewById<View>(R.id.includeNoDataLayout)?.apply {
                    visibility = if (categoryAdapter?.itemCount == 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        })
    }

    /**
     * Shows the progress bar before the request; the refreshing observer hides it when the view
     * model reports it is done.
     */
    fun loadCategories() {
        view?.findViewById<View>(R.id.include_progress_bar)?.visibility = View.VISIBLE
        viewModel.loadCategories(type, uncategorizedLabel, recentLabel, favoritesLabel, allLabel)
    }


}
