/*
 * Builds the category list for one content type and hands it to StreamCatViewModel through
 * setCategories. It is run as the block of a coroutine launched on the view model's scope. First
 * it takes the stored categories, keeping only non-empty ones unless item counts are hidden. It
 * then adds synthetic entries with fixed ids: "-2" is appended at the end, while "-3", "-4" and
 * "-1" are each inserted at the front. The three AtomicReference flags are shared with the caller
 * and rewritten from preferences; a true flag suppresses its entry.
 */
package com.velbevel.devplayer.viewmodels

import app.cache.LiveCache
import app.cache.MovieCache
import app.cache.SeriesCategoryCache
import app.prefs.AppPrefs
import app.repository.AppCountRecentWatchItemsContinuation
import com.velbevel.devplayer.models.CategoryModel
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class CategoryLoader(
    private val categoryModels: AtomicReference<ArrayList<CategoryModel>?>,
    private val viewModel: StreamCatViewModel,
    private val type: String,
    private val showUnGroupCategory: AtomicReference<Boolean?>,
    private val showRecentWatchCategory: AtomicReference<Boolean?>,
    private val showFavouriteCategory: AtomicReference<Boolean?>,
    private val unCategorisedName: String,
    private val favouriteName: String,
    private val recentName: String,
    private val allName: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A fresh list is stored on every run, so categories from an earlier load are never mixed
        // in.
        categoryModels.set(ArrayList())
        val dbCategories = viewModel.repository.getCategory(type, type)
        // With counts hidden, every stored category is kept as loaded and its order is left
        // untouched, so empty categories stay visible.
        if (AppPrefs.prefs?.getBoolean("hideItemCounts", false) == true) {
            categoryModels.get()?.addAll(dbCategories)
        } else {
            // Only categories that contain at least one item are kept
            for (model in dbCategories) {
                // The item count doubles as the category's order. For example, A with 5 items, B
                // with 0 and C with 2 yields A (order 5) and C (order 2), and B is dropped.
                val count = viewModel.repository.getTotalCounts(model.categoryId, type, type)
                if (count > 0) {
                    model.order = count
                    categoryModels.get()?.add(model)
                }
            }
        }

        // Despite their names, the flags hold the "hide" preferences, and a true value removes the
        // matching entry. For "playlist", only the uncategorised flag is reset, so the other two
        // keep the values the caller passed in. Any type not listed hides all three synthetic
        // entries.
        when (type) {
            "series" -> {
                showUnGroupCategory.set(AppPrefs.prefs?.getBoolean("hideUnCategorySeriesEnable", false) ?: false)
                showRecentWatchCategory.set(AppPrefs.prefs?.getBoolean("hideRecentWatchSeries", false) ?: false)
                showFavouriteCategory.set(AppPrefs.prefs?.getBoolean("hideFavSeries", false) ?: false)
            }
            "live" -> {
                showUnGroupCategory.set(AppPrefs.prefs?.getBoolean("hideUnCategoryLiveEnable", false) ?: false)
                showRecentWatchCategory.set(AppPrefs.prefs?.getBoolean("hideRecentWatchLive", false) ?: false)
                showFavouriteCategory.set(AppPrefs.prefs?.getBoolean("hideFavLive", false) ?: false)
            }
            "movie" -> {
                showUnGroupCategory.set(AppPrefs.prefs?.getBoolean("hideUnCategoryMovieEnable", false) ?: false)
                showRecentWatchCategory.set(AppPrefs.prefs?.getBoolean("hideRecentWatchMovie", false) ?: false)
                showFavouriteCategory.set(AppPrefs.prefs?.getBoolean("hideFavMovie", false) ?: false)
            }
            "playlist" -> {
                showUnGroupCategory.set(false)
            }
            else -> {
                showUnGroupCategory.set(true)
                showRecentWatchCategory.set(true)
                showFavouriteCategory.set(true)
            }
        }

        // "-2": uncategorised items
        if (showUnGroupCategory.get() != true) {
            val count = viewModel.repository.getTotalCounts("-2", type, type)
            if (count > 0) {
                val unCategoryModel = CategoryModel()
                unCategoryModel.categoryName = unCategorisedName
                unCategoryModel.order = count
                unCategoryModel.categoryId = "-2"
                categoryModels.get()?.add(unCategoryModel)
            }
        }

        // This check runs before favourites and recent are added. When no real category and no
        // uncategorised items exist, the observer receives null rather than a list holding only
        // synthetic entries.
        if (categoryModels.get().isNullOrEmpty()) {
            viewModel.setCategories(null)
            return
        }

        // "-3": favourites
        if (type == "series" || type == "live_category" || type == "live" || type == "movie") {
            if (showFavouriteCategory.get() != true) {
                // Unlike the other count calls, this one passes "favourite" as the second
                // argument, so it counts favourites rather than items in a category.
                val count = viewModel.repository.getTotalCounts("-3", "favourite", type)
                if (count > 0) {
                    val category: CategoryModel = CategoryModel()
                    category.categoryName = favouriteName
                    category.order = count
                    category.categoryId = "-3"
                    categoryModels.get()?.add(0, category)
                }
            }
        }

        // "-4": recently watched
        if (type == "live" || type == "movie" || type == "series") {
            if (showRecentWatchCategory.get() != true) {
                // The recent-watch count runs on the repository's IO dispatcher, and the coroutine
                // resumes on its own context afterwards.
                val count = withContext(viewModel.repository.dispatchers.io) {
                    AppCountRecentWatchItemsContinuation(viewModel.repository, type).countRecentWatchItems()
                }
                if (count > 0) {
                    val category: CategoryModel = CategoryModel()
                    category.categoryName = recentName
                    category.order = count
                    category.categoryId = "-4"
                    // Recent is inserted at index 0 after favourites, so the final order is All,
                    // Recent, Favourites, the stored categories, then Uncategorised.
                    categoryModels.get()?.add(0, category)
                }
            }
        }

        // "-1": all items
        val category: CategoryModel = CategoryModel()
        category.categoryName = allName
        category.categoryId = "-1"

        // Playlist types never get an "All" entry. Any other type not listed gets one with no
        // count set as its order.
        when (type) {
            "playlist_category", "playlist" -> {
            }
            "series" -> {
                // The per-type cache is assigned before the "All" entry is inserted at the front
                // of that list.
                SeriesCategoryCache.cache = categoryModels.get()
                if (AppPrefs.prefs?.getBoolean("hideAllSeriesCat", false) != true) {
                    category.order = viewModel.repository.getTotalCounts("-1", type, type)
                    categoryModels.get()?.add(0, category)
                }
            }
            "live" -> {
                LiveCache.cache = categoryModels.get()
                if (AppPrefs.prefs?.getBoolean("hideAllLiveCat", false) != true) {
                    category.order = viewModel.repository.getTotalCounts("-1", type, type)
                    categoryModels.get()?.add(0, category)
                }
            }
            "movie" -> {
                MovieCache.cache = categoryModels.get()
                if (AppPrefs.prefs?.getBoolean("hideAllMovieCat", false) != true) {
                    category.order = viewModel.repository.getTotalCounts("-1", type, type)
                    categoryModels.get()?.add(0, category)
                }
            }
            else -> {
                categoryModels.get()?.add(0, category)
            }
        }

        // setCategories posts the value, so it is safe to call from whatever thread this coroutine
        // is running on.
        viewModel.setCategories(categoryModels.get())
    }
}
