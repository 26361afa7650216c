/*
 * Shows the categories for one content type, "movie" unless the arguments or saved state give
 * another, and opens StreamFragmentActivity for a search or a tapped category. onCreate resolves
 * the type, and onViewCreated wires the views, localizes the labels and observes the view model's
 * categories before the first load. fetchCategories passes the type and labels to
 * StreamCatViewModel; it runs once per view creation and again on each swipe-to-refresh. Search
 * text reaches filterCategories through text watchers, and the list switches between one column
 * and a two-column grid by orientation and screen size.
 */
package app.home

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters2.CategoryAdapter2
import app.ui.click.applyViewState
import app.ui.ClickDispatcher
import app.ui.DispatchListener
import app.util.DialogUtils
import app.util.isLandscape
import app.util.isTabletScreen
import app.util.StorageUtils.showSorryPlaceholder
import com.velbevel.devplayer.activities.StreamFragmentActivity
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.lplay.lplayer.R
import kotlinx.android.synthetic.main.fragment_cat.*

class CategoryFragment2 : HiltInjectableFragment(), View.OnClickListener,
    CategoryAdapter2.OnCategoryClickListener {

    companion object

    @JvmField var categories: ArrayList<CategoryModel>? = null
    @JvmField var adapter: CategoryAdapter2? = null
    var handler: Handler? = null
    var callback: Runnable? = null
    @JvmField var type: String = "movie"
    private var recentWatchLabel = "Recent Watch"
    private var favoritesLabel = "FAVORITES"
    private var allLabel = "all"
    private var unCategoriesLabel = "UnCategories"
    private val viewModel: StreamCatViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments: when a saved bundle exists but lacks "type", the result
        // is "movie" even if the arguments carry another type.
        type = when {
            savedInstanceState != null -> savedInstanceState.getString("type") ?: "movie"
            arguments != null -> arguments?.getString("type") ?: "movie"
            else -> "movie"
        }
    }

    // ============================================================
    // LIFECYCLE
    // ============================================================

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        // Restore saved state
        savedInstanceState?.let {
            // Reads the same key written in onSaveInstanceState, again falling back to "movie"
            // rather than to the arguments.
            type = it.getString("type") ?: "movie"
        }

        iv_search?.setOnClickListener(this)
        ivSort?.setOnClickListener(this)

        // Two watchers are attached to the same field; SearchTextWatcher3 only resets the filter
        // once the text is blank.
        etSearchText?.addTextChangedListener(SearchTextWatcher(this))
        etSearchText?.addTextChangedListener(SearchTextWatcher3(this))

        ivCancelSearch?.setOnClickListener(ClickDispatcher(this, 15))

        updateLayoutManager()
        recyclerView?.setHasFixedSize(true)

        showSorryPlaceholder(context, gifImage)

        searchAppbar?.let { applyViewState(it, true) }

        // The labels are localized before the refresh listener and the first fetchCategories call,
        // so every load passes translated labels instead of the English field defaults.
        recentWatchLabel = getString(R.string.recent_watch)
        favoritesLabel = getString(R.string.favorites)
        allLabel = getString(R.string.all)
        unCategoriesLabel = getString(R.string.uncategories)
        // The list is created only when absent, so it survives view recreation while the fragment
        // instance lives.
        if (categories == null) categories = ArrayList<CategoryModel>()

        swipeRefreshLayout?.setColorSchemeResources(R.color.colorAccent)
        swipeRefreshLayout?.setProgressBackgroundColorSchemeResource(R.color.colorWhite)
        swipeRefreshLayout?.setOnRefreshListener { fetchCategories() }

        recyclerView?.visibility = View.VISIBLE
        includeNoDataLayout?.visibility = View.GONE

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so a
        // recreated view does not get duplicate observers.
        viewModel.categories.observe(viewLifecycleOwner, DispatchListener(this, 12))

        fetchCategories()
    }

    override fun onSaveInstanceState(outState: android.os.Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("type", type)
    }

    override fun onResume() {
        super.onResume()
        rl_ads?.let { it.hideIfAttached() }
        rl_ads2?.let { it.hideIfAttached() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutManager()
    }

    // ============================================================
    // CATEGORIES / DATA
    // ============================================================

    fun fetchCategories() {
        // Only shows the progress bar; hiding it is left to code reacting to the loaded data, such
        // as CategoryDataObserver.
        include_progress_bar?.visibility = View.VISIBLE
        viewModel.loadCategories(
            type,
            unCategoriesLabel,
            recentWatchLabel,
            favoritesLabel,
            allLabel
        )
    }

    // Does nothing while no adapter is set; otherwise the query goes to the adapter's filter, and
    // an empty string is what SearchTextWatcher3 sends to clear it.
    fun filterCategories(query: String?) {
        adapter?.let { catAdapter ->
            catAdapter.filter.filter(query)
        }
    }

    // ============================================================
    // UI HELPERS
    // ============================================================

    private fun updateLayoutManager() {
        // A linear manager is set first so the list still has one when context is null.
        recyclerView?.layoutManager = LinearLayoutManager(context)
        context?.let { ctx ->
            val portraitLayout = !isLandscape(ctx) && !isTabletScreen(ctx)

            // Only a phone in portrait gets one column; for example, a tablet in portrait or any
            // device in landscape gets the two-column grid.
            if (portraitLayout) {
                recyclerView?.layoutManager = LinearLayoutManager(ctx)
            } else {
                val gridLayoutManager = GridLayoutManager(ctx, 2)
                recyclerView?.layoutManager = gridLayoutManager
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_search -> {
                val bundle = Bundle()
                bundle.putString("type", type)
                // The type travels both as a direct extra and in the bundle; putExtras merges the
                // bundle, so the "type" key holds the same value.
                bundle.putBoolean("action_search", true)
                val intent = Intent(context, StreamFragmentActivity::class.java)
                intent.action = "action_search"
                intent.putExtra("type", type)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            R.id.ivSort -> {
                context?.let { ctx ->
                    DialogUtils.showSortDialog(ctx, type, ResetStreamStateListener(this))
                }
            }
        }

    }

    override fun onCategoryClick(model: CategoryModel) {
        // The tapped model is mutated so the opened activity receives the current type inside the
        // parcel.
        model.categoryType = type

        val bundle = Bundle()
        bundle.putParcelable("model", model)
        val intent = Intent(context, StreamFragmentActivity::class.java)
        intent.putExtra("model", model)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_cat, container, false)
    }
}
