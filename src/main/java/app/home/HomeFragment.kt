/*
 * Drives the home screen: a backdrop pager above horizontal rows of recent, favourite and recently
 * watched movies and series, all fed by StreamCatViewModel. onViewCreated gives each row a
 * horizontal layout, registers observers on the view model's LiveData tied to the view lifecycle,
 * and starts coroutines in viewModelScope that fetch recent items, backdrops and, for non-Xtream
 * logins, playlist categories. Adapter callbacks come back into the fragment, which launches
 * view-model work and then refreshes the adapters it holds. onResume reloads the recently watched
 * rows only when the shared AppFlags say that data changed.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.velbevel.devplayer.activities.SeriesDetailActivity
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.lplay.lplayer.R
import app.util.AppFlags
import app.util.DialogUtils
import app.util.StorageUtils
import app.util.StreamHelper
import app.util.isXtreamCodeLogin
import kotlinx.coroutines.launch
import app.adapters2.BackdropPagerAdapter
import app.adapters2.CategoryAdapter
import app.adapters2.StreamAdapter
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import app.prefs.AppPrefs
import app.prefs.ParentalControlDatabase
import app.prefs.StreamDbHelper
import app.epg2.PlaylistDialogHelper
import app.epg2.StreamOptionsMenu
import app.jobs.addFavouriteCoroutine
import app.jobs.getBackdropCoroutine
import app.jobs.PlaylistCategoryLoader
import app.jobs.RecentWatchMovieLoader
import app.jobs.getRecentWatchSeries
import app.jobs.getRecentlyAddedMovie
import app.jobs.recentlySeriesLambda
import app.jobs.removeFromStreamCoroutine2
import app.callback.DismissCallback
import app.callback2.ResultCallback

class HomeFragment : HiltRegistryFragment(),
    StreamAdapter.StreamCallback,
    BackdropPagerAdapter.BackdropListener,
    CategoryAdapter.CategoryCallback {

    /**
     * All list and adapter fields start null and are only used through safe calls, so refreshing
     * before they are set does nothing.
     */
    @JvmField var movieList: ArrayList<StreamDataModel>? = null
    @JvmField var seriesList: ArrayList<StreamDataModel>? = null
    @JvmField var movieAdapter: StreamAdapter? = null
    @JvmField var seriesAdapter: StreamAdapter? = null
    var pagerAdapter: BackdropPagerAdapter? = null
    @JvmField var favouriteAdapter: StreamAdapter? = null
    @JvmField var recentAdapter: CategoryAdapter? = null
    @JvmField var recentWatchAdapter: StreamAdapter? = null
    @JvmField var categories: ArrayList<CategoryModel>? = null
    /**
     * viewModels() scopes the view model to this fragment; work launched in its viewModelScope is
     * cancelled when that view model is cleared, not when the view is destroyed.
     */
    val viewModel: StreamCatViewModel by viewModels()
    /**
     * These lateinit helpers must be set before setupViewPager, onBackdropClick or onPlayClick
     * runs, or reading them throws UninitializedPropertyAccessException.
     */
    lateinit var streamDataBase: StreamDbHelper
    lateinit var popUpHelper: StreamOptionsMenu
    lateinit var parentalControlDataBase: ParentalControlDatabase
    lateinit var dialogManager: PlaylistDialogHelper

    companion object {
    }

    /**
     * Looks the id up anew on each call and returns null while there is no view.
     */
    fun findViewCached(id: Int): View? = view?.findViewById(id)

    //----------------------------
    // Load movies and series
    //----------------------------

    fun loadRecentMovies() {
        // Comparing with != true means a null prefs object or a missing key still loads the row;
        // only a stored true hides it.
        if (AppPrefs.prefs?.getBoolean("hideRecentWatchMovie", false) != true) {
            viewModel.viewModelScope.launch { RecentWatchMovieLoader(viewModel).invokeSuspend() }
        }
    }

    fun loadRecentSeries() {
        // Same rule as for movies, and the row is also skipped for Xtream code logins.
        if (AppPrefs.prefs?.getBoolean("hideRecentWatchSeries", false) != true && !isXtreamCodeLogin()) {
            viewModel.viewModelScope.launch { viewModel.getRecentWatchSeries() }
        }
    }

    fun setupViewPager(backdropList: ArrayList<StreamDataModel>) {
        try {
            val listener = ViewPager.SimpleOnPageChangeListener()
            // The pager adapter is built only while attached to an activity; the page listener
            // below is added either way.
            activity?.let {
                pagerAdapter = BackdropPagerAdapter(it, backdropList, streamDataBase, this)
                view?.findViewById<ViewPager?>(R.id.viewPager)?.adapter = pagerAdapter
                // requireView throws when there is no view; the catch below logs that, like any
                // other failure here, instead of crashing.
                view?.findViewById<ScrollingPagerIndicator?>(R.id.indicator)
                    ?.attachToPager(requireView().findViewById<ViewPager>(R.id.viewPager))
            }
            view?.findViewById<ViewPager?>(R.id.viewPager)?.addOnPageChangeListener(listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The category adapter always refreshes; "series" picks the series adapter and any other type,
     * such as "movie", the movie adapter.
     */
    fun notifyAdapters(type: String) {
        recentAdapter?.notifyDataSetChanged()
        if (type == "series") seriesAdapter?.notifyDataSetChanged() else movieAdapter?.notifyDataSetChanged()
    }

    /**
     * Movies play through the cast-aware player and series open the detail screen with the model
     * as an extra; other stream types or a detached fragment do nothing.
     */
    fun openStream(model: StreamDataModel) {
        context?.let {
            if (model.streamType == "movie") {
                StreamHelper.playStreamWithCast(it, model, model.categoryId, "movie")
            } else if (model.streamType == "series") {
                it.startActivity(Intent(it, SeriesDetailActivity::class.java).apply {
                    putExtra("type", "series")
                    putExtra("model", model)
                })
            }
        }
    }

    //----------------------------
    // Lifecycle overrides
    //----------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same HomeSectionObserver type serves as the scroll listener here with index 2 and as
        // LiveData observers with 0 and 1 below.
        requireView().findViewById<NestedScrollView?>(R.id.outer_nested_view)?.setOnScrollChangeListener(
            HomeSectionObserver(this, 2)
        )

        StorageUtils.showSorryPlaceholder(context, requireView().findViewById<ImageView>(R.id.gifImage))
        requireView().findViewById<RecyclerView?>(R.id.recyclerViewRecentMovie)?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView?>(R.id.recyclerViewRecentSeries)?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView?>(R.id.recyclerViewMoviefav)?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView?>(R.id.recyclerViewRecentWatchMovie)?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView?>(R.id.recyclerViewRecentWatchSeries)?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        //----------------------------
        // Observe ViewModel changes
        //----------------------------

        viewModel.refreshing.observe(viewLifecycleOwner, ContentObserver(this, 0))
        // Each observer is tied to viewLifecycleOwner, so it is removed in onDestroyView and
        // registered afresh when the view is recreated.
        viewModel.movieStreams.observe(viewLifecycleOwner, HomeSectionObserver(this, 0))
        viewModel.seriesStreams.observe(viewLifecycleOwner, RecentWatchObserver(this, 0))
        viewModel.allStreams.observe(viewLifecycleOwner, ContentObserver(this, 1))
        viewModel.streamCategories.observe(viewLifecycleOwner, HomeSectionObserver(this, 1))
        viewModel.favouriteStreams.observe(viewLifecycleOwner, RecentWatchObserver(this, 1))
        viewModel.recentStreams.observe(viewLifecycleOwner, ContentObserver(this, 2))

        //----------------------------
        // Load initial data
        //----------------------------
        viewModel.viewModelScope.launch { viewModel.getRecentlyAddedMovie() }
        // These launches are independent, so their results can reach the observers in any order.
        viewModel.viewModelScope.launch { viewModel.recentlySeriesLambda() }
        viewModel.viewModelScope.launch { viewModel.getBackdropCoroutine() }

        loadRecentMovies()
        loadRecentSeries()

        // Only non-Xtream logins load playlist categories here, though onReset reloads them
        // without this check.
        if (!isXtreamCodeLogin()) viewModel.viewModelScope.launch {
            PlaylistCategoryLoader(viewModel).invokeSuspend()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Any call, whatever the value, reloads playlist categories.
     */
    override fun setHasMore(value: Boolean) {
        onReset()
    }

    override fun onResume() {
        super.onResume()
        // Each global flag is cleared before reloading, so one change causes one reload on the
        // next resume.
        if (AppFlags.movieRecentUpdated) {
            AppFlags.movieRecentUpdated = false
            loadRecentMovies()
        }
        if (AppFlags.watchHistoryChanged) {
            AppFlags.watchHistoryChanged = false
            loadRecentSeries()
        }
    }

    //----------------------------
    // Interface callbacks
    //----------------------------

    override fun onReset() {
        // Every call starts a new loader; calls close together can run at once.
        viewModel.viewModelScope.launch { PlaylistCategoryLoader(viewModel).invokeSuspend() }
    }

    /**
     * All three adapters redraw; only a nonzero count also reloads categories, so a count of 0
     * just redraws.
     */
    override fun onItemCountChanged(count: Int) {
        movieAdapter?.notifyDataSetChanged()
        seriesAdapter?.notifyDataSetChanged()
        pagerAdapter?.notifyDataSetChanged()
        if (count != 0) {
            onReset()
        }
    }

    override fun onRemoveFavourite(stream: StreamDataModel) {
        // notifyAdapters runs as soon as launch returns, which can be before the removal finishes;
        // a null streamType counts as movie.
        viewModel.viewModelScope.launch {
            removeFromStreamCoroutine2(stream, viewModel, "favourite")
        }
        notifyAdapters(stream.streamType ?: "movie")
    }

    override fun onAddFavourite(stream: StreamDataModel) {
        // As with removal, the adapters refresh without waiting for the coroutine.
        viewModel.viewModelScope.launch {
            addFavouriteCoroutine(stream, viewModel)
        }
        notifyAdapters(stream.streamType ?: "movie")
    }

    override fun onBackdropClick(streamDataModel: StreamDataModel?) {
        val db = parentalControlDataBase
        // A null model throws here. An unlocked category opens at once; a locked one opens
        // directly when no password is set, otherwise only after the password dialog confirms.
        if (!db.isCategoryLocked(streamDataModel!!.streamType, streamDataModel.categoryId)) {
            openStream(streamDataModel)
            return
        }
        val pwd = parentalControlDataBase.getPassword()
        if (pwd.isNullOrEmpty()) {
            openStream(streamDataModel)
        } else {
            DialogUtils.showParentalPasswordDialog(
                context, parentalControlDataBase, pwd,
                object : ResultCallback {
                    override fun onConfirm() {
                        openStream(streamDataModel)
                    }

                    // Cancelling leaves the stream unopened.
                    override fun onCancel() {}
                }
            )
        }
    }

    override fun onPlayClick(streamDataModel: StreamDataModel) {
        // Nothing shows while detached; dismissing the dialog reloads categories via onReset.
        context?.let {
            dialogManager.showPlaylistDialog(
                it,
                streamDataModel,
                object : DismissCallback {
                    override fun onDismiss() {
                        onReset()
                    }
                },
                null
            )
        }
    }

    override fun onDelete(categoryModel: CategoryModel) {
        viewModel.handleDeletePlaylist(context, categoryModel)
    }

    override fun onRename(categoryModel: CategoryModel) {
        viewModel.handleRenamePlaylist(context, categoryModel)
    }


    /**
     * Series types, including recent_watch_series, reload recent series; recent movies are
     * requested on every call.
     */
    override fun onEmpty(type: String?) {
        if (type == "series" || type == "recent_watch_series") {
            loadRecentSeries()
        } else {
            loadRecentMovies()
        }
        loadRecentMovies()
    }
}
