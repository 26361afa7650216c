/*
 * Runs a step-by-step import against a remote API: movie categories and streams, then series
 * categories and data, then live categories and streams, then backdrops. Each hit method launches
 * a coroutine in viewModelScope. On success it stores a done flag in AppPrefs, saves the data and
 * calls advanceSyncStep; on error resetApiStatus clears the flag and advances the same way.
 * advanceSyncStep reads those flags to start the first call still unfinished, so completed calls
 * are skipped. The backdrop phase walks recentAddedMovies one entry at a time through counter, and
 * observers follow progress through the LiveData fields.
 */
package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import app.epg2.ToastMaker
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.Result
import app.prefs.AppPrefs
import app.prefs.SessionPrefs
import app.repository.ApiRepository
import app.repository.AppRepository
import app.repository.DropBackDropTable
import app.jobs.downloadM3uFileTask
import app.jobs.dropAllTableTask
import app.jobs.handleEpgCoroutine
import app.jobs.handleSeriesBackdropCoroutine
import app.jobs.hitMovieDetailApiCoroutine
import app.jobs.saveCategoriesCoroutine

class ImportViewModel(
    val importRepository: AppRepository,
    val apiService: ApiRepository,
    val toastMaker: ToastMaker,
):ViewModel() {

    // ── Sync steps ────────────────────────────────────────────────────────────
    val defaultStep = "0"
    /**
     * Each value names the step that just finished and is passed to advanceSyncStep, which picks
     * the next call from it; the same string is also posted to currentStepLiveData for some steps.
     */
    val movieCategoryStep = "1"
    val movieStreamStep = "2"
    val seriesCategoryStep = "3"
    val liveCategoryStep = "4"
    val liveStreamStep = "5"
    val backdropStep = "6"

    // ── API status loading flags
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Posted only for steps "2" to "5"; the movie category and backdrop steps never set it.
     */
    val currentStepLiveData = MutableLiveData<String>()
    val statusLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Boolean>()
    /**
     * Set true when advanceSyncStep finds nothing left, when fetchRecentMovies sees backdrops
     * already done, or when fetchBackdrops throws synchronously.
     */
    val completedLiveData = MutableLiveData<Boolean>()
    val epgFetchedLiveData = MutableLiveData<Boolean>()
    val epgSavedLiveData = MutableLiveData<Boolean>()

    //backdrop
    var counter:Int = 0
    /**
     * Collects get_vod_info results that carry a cover, category title or movie image.
     */
    val pendingVodInfoList = arrayListOf<StreamDataModel>()
    /**
     * Replaced by fetchRecentMovies with the repository's recently added movies before the walk
     * starts.
     */
    var recentAddedMovies = arrayListOf<StreamDataModel>()
    @JvmField
    var retryCount = 0

    // ImportM3uActivity / ImportEPGActivity steps
    suspend fun dropAllTables() = dropAllTableTask()

    suspend fun downloadM3uFile() = downloadM3uFileTask()

    suspend fun downloadEpg() {
        handleEpgCoroutine(this)
        // Runs only after handleEpgCoroutine returns, because both are in the same suspend
        // function.
        loadingLiveData.value = false
    }

    //Backdrop API Calls

    fun fetchBackdrops() {
        // Marked done at the start of every call, before any detail request finishes, so a later
        // fetchRecentMovies or advanceSyncStep treats backdrops as finished.
        AppPrefs.editor?.putBoolean("backdropApiStatus", true)?.apply()

        try {
            // With 3 movies, counter 0, 1 and 2 each request details for that movie, and counter 3
            // moves on to series backdrops. An empty list goes straight to series. A counter above
            // the size matches no branch, and nothing is launched.
            if (recentAddedMovies.isNotEmpty()) {
                if (counter == recentAddedMovies.size) {
                    viewModelScope.launch{
                        handleSeriesBackdropCoroutine(this@ImportViewModel)
                    }
                } else if (recentAddedMovies.size > counter) {
                    val movie = recentAddedMovies[counter]
                    viewModelScope.launch{
                        hitMovieDetailApiCoroutine(this@ImportViewModel, movie)
                    }
                }
            } else {
                viewModelScope.launch{
                    handleSeriesBackdropCoroutine(this@ImportViewModel)
                }
            }
        } catch (e: Exception) {

            completedLiveData.value = true
        }
    }

    /**
     * Works on the passed model rather than this; the callers shown pass this@ImportViewModel.
     */
    fun processStreamResult(model: ImportViewModel, result: ArrayList<StreamDataModel>?, action: String) {
        when (action) {
            "get_live_streams" -> {
                AppPrefs.editor?.putBoolean("liveDataApiStatus", true)?.apply()
                // Live streams are the last stream call, so the chain moves on to backdrops.
                model.saveStreams(result, "live", model.backdropStep)
            }
            "get_vod_streams" -> {
                AppPrefs.editor?.putBoolean("movieDataApiStatus", true)?.apply()
                model.saveStreams(result, "movie", model.movieStreamStep)
            }
            "get_vod_info" -> {
                try {
                    // Only the first element is looked at. It is kept if any one of coverBig,
                    // categoryTitle or movieImage is non-empty; the two branches together cover
                    // exactly that case.
                    if (result != null && result.isNotEmpty()) {
                        val data = result[0]
                        if (data.categoryTitle.isNullOrEmpty() && data.coverBig.isNullOrEmpty() && !data.movieImage.isNullOrEmpty()) {
                            model.pendingVodInfoList.add(data)
                        } else if (!data.coverBig.isNullOrEmpty() || !data.categoryTitle.isNullOrEmpty()) {
                            model.pendingVodInfoList.add(data)
                        }
                    }
                    // Moving the counter on and calling fetchBackdrops again requests the next
                    // movie, so the walk goes on after each result.
                    model.counter++
                    model.fetchBackdrops()
                } catch (e: Exception) {
                    // The failure path moves on the same way, so one bad detail response does not
                    // stop the walk.
                    model.counter++
                    model.fetchBackdrops()
                }
            }
            "get_series" -> {
                AppPrefs.editor?.putBoolean("seriesDataApiStatus", true)?.apply()
                // With live TV hidden, the live category and stream calls are skipped and the
                // chain jumps to backdrops.
                if (AppPrefs.prefs?.getBoolean("hideLiveTv", false) == true) {
                    model.saveStreams(result, "series", model.backdropStep)
                } else {
                    model.saveStreams(result, "series", model.liveCategoryStep)
                }
            }
        }
    }


    /**
     * On an API error the done flag is stored false, but the chain advances to the same step a
     * success would. The failed call is therefore passed over for the rest of this run and tried
     * again on a later sync.
     */
    fun resetApiStatus(action: String) {
        when (action) {
            "get_vod_categories" -> {
                AppPrefs.editor?.putBoolean("movieCategoryApiStatus", false)?.apply()
                advanceSyncStep(movieCategoryStep)
            }

            "get_series_categories" -> {
                AppPrefs.editor?.putBoolean("seriesCategoryApiStatus", false)?.apply()
                advanceSyncStep(seriesCategoryStep)
            }

            "get_vod_streams" -> {
                AppPrefs.editor?.putBoolean("movieDataApiStatus", false)?.apply()
                advanceSyncStep(movieStreamStep)
            }

            "get_live_categories" -> {
                AppPrefs.editor?.putBoolean("liveCategoryApiStatus", false)?.apply()

                if (AppPrefs.prefs?.getBoolean("hideLiveTv", false) == true) {
                    advanceSyncStep(backdropStep)
                } else {
                    advanceSyncStep(liveStreamStep)
                }
            }

            "get_live_streams" -> {
                AppPrefs.editor?.putBoolean("liveDataApiStatus", false)?.apply()
                advanceSyncStep(backdropStep)

            }

            "get_series" -> {
                AppPrefs.editor?.putBoolean("seriesDataApiStatus", false)?.apply()
                if (AppPrefs.prefs?.getBoolean("hideLiveTv", false) == true) {
                    advanceSyncStep(backdropStep)
                } else {
                    advanceSyncStep(liveCategoryStep)
                }
            }

            "get_vod_info" -> {
                // A failed detail request still moves the counter on, so the walk cannot stall on
                // one movie.
                counter++
                fetchBackdrops()

            }
        }
    }
    /**
     * Every branch checks the later flags in one fixed order: movie streams, series categories,
     * series data, live categories, live streams, backdrops. It starts the first one not done. For
     * example, nextStep "3" with series data done, live TV hidden and backdrops not done calls
     * fetchRecentMovies. An unknown step marks the import complete.
     */
    fun advanceSyncStep(nextStep: String) {
        if (nextStep == movieCategoryStep) {
            if (AppPrefs.prefs?.getBoolean("movieDataApiStatus", false) != true) {
                hitStreamDataApi("get_vod_streams")
            } else if (!AppPrefs.isSeriesCategoryApiDone()) {
                hitCategoriesApi("get_series_categories")
            } else if (!AppPrefs.isSeriesDataApiDone()) {
                hitSeriesDataApi()
            } else if (!AppPrefs.isLiveTvHidden() && !AppPrefs.isLiveCategoryApiDone()) {
                hitCategoriesApi("get_live_categories")
            } else if (!AppPrefs.isLiveTvHidden() && !AppPrefs.isLiveDataApiDone()) {
                hitStreamDataApi("get_live_streams")
            } else if (!AppPrefs.isBackdropApiStatus()) {
                fetchRecentMovies()
            } else {
                completedLiveData.value = true
            }
        } else if (nextStep == movieStreamStep) {
            currentStepLiveData.value = movieStreamStep
            if (!AppPrefs.isSeriesCategoryApiDone()) {
                hitCategoriesApi("get_series_categories")
            } else if (!AppPrefs.isSeriesDataApiDone()) {
                hitSeriesDataApi()
            } else if (!AppPrefs.isLiveTvHidden() && !AppPrefs.isLiveCategoryApiDone()) {
                hitCategoriesApi("get_live_categories")
            } else if (!AppPrefs.isLiveTvHidden() && !AppPrefs.isLiveDataApiDone()) {
                hitStreamDataApi("get_live_streams")
            } else if (!AppPrefs.isBackdropApiStatus()) {
                fetchRecentMovies()
            } else {
                completedLiveData.value = true
            }
        } else if (nextStep == seriesCategoryStep) {
            currentStepLiveData.value = seriesCategoryStep
            if (!AppPrefs.isSeriesDataApiDone()) {
                hitSeriesDataApi()
            } else if (!AppPrefs.isLiveTvHidden() && !AppPrefs.isLiveCategoryApiDone()) {
                hitCategoriesApi("get_live_categories")
            } else if (!AppPrefs.isLiveTvHidden() && !AppPrefs.isLiveDataApiDone()) {
                hitStreamDataApi("get_live_streams")
            } else if (!AppPrefs.isBackdropApiStatus()) {
                fetchRecentMovies()
            } else {
                completedLiveData.value = true
            }
        } else if (nextStep == liveCategoryStep) {
            currentStepLiveData.value = liveCategoryStep
            // This branch does not check hideLiveTv; the shown callers reach it only when live TV
            // is shown.
            if (AppPrefs.prefs?.getBoolean("liveCategoryApiStatus", false) != true) {
                hitCategoriesApi("get_live_categories")
            } else if (AppPrefs.prefs?.getBoolean("liveDataApiStatus", false) != true) {
                hitStreamDataApi("get_live_streams")
            } else if (AppPrefs.prefs?.getBoolean("backdropApiStatus", false) != true) {
                fetchRecentMovies()
            } else {
                completedLiveData.value = true
            }
        } else if (nextStep == liveStreamStep) {

            currentStepLiveData.value = liveStreamStep

            if (AppPrefs.prefs?.getBoolean("liveDataApiStatus", false) != true) {
                hitStreamDataApi("get_live_streams")
            } else if (AppPrefs.prefs?.getBoolean("backdropApiStatus", false) != true) {
                fetchRecentMovies()
            } else {
                completedLiveData.value = true
            }
        } else if (nextStep == backdropStep) {

            // The backdrop step does not post to currentStepLiveData.
            if (AppPrefs.prefs?.getBoolean("backdropApiStatus", false) != true) {

                fetchRecentMovies()
            } else {
                completedLiveData.value = true
            }
        } else {
            completedLiveData.value = true
        }
    }


    /**
     * Reads the base url from session prefs, with an empty string when none is stored, and casts
     * the success data to a category list without checking. The done flag is written before the
     * categories are saved. Only Success and Error move the chain on.
     */
    fun hitCategoriesApi(action: String) {

        viewModelScope.launch {
            val url = SessionPrefs.prefs?.getString("url", "") ?: ""
            val result = apiService.hitApiCategories(url, action)
            if (result is Result.Success) {
                val categories = result.data as ArrayList<CategoryModel>
                when (action) {

                    "get_vod_categories" -> {
                        AppPrefs.editor?.putBoolean("movieCategoryApiStatus", true)?.apply()
                        saveCategories(categories, "movie", movieCategoryStep)
                    }

                    "get_series_categories" -> {
                        AppPrefs.editor?.putBoolean("seriesCategoryApiStatus", true)
                            ?.apply()
                        saveCategories(categories, "series", seriesCategoryStep)
                    }

                    "get_live_categories" -> {
                        AppPrefs.editor?.putBoolean("liveCategoryApiStatus", true)?.apply()
                        // With live TV hidden the next step is backdrops rather than live streams.
                        if (AppPrefs.prefs?.getBoolean("hideLiveTv", false) == true) {
                            saveCategories(
                                categories,
                                "live",
                                backdropStep)
                        } else {
                            saveCategories(
                                categories,
                                "live",
                                liveStreamStep)
                        }
                    }
                }

            }

            if (result is Result.Error) resetApiStatus(action)

        }


    }

    /**
     * Same flow as hitCategoriesApi, but for stream lists, which are handed to
     * processStreamResult.
     */
    fun hitStreamDataApi(action: String) {

        viewModelScope.launch {
            val url = SessionPrefs.prefs?.getString("url", "") ?: ""
            val result = apiService.hitApiStreamData(url, action)
            if (result is Result.Success) {
                val streams = result.data as ArrayList<StreamDataModel>
                processStreamResult(this@ImportViewModel, streams, action)
            }

            if (result is Result.Error) resetApiStatus(action)

        }
    }

    /**
     * Series data comes from a separate repository call and is always processed under the
     * "get_series" action.
     */
    fun hitSeriesDataApi() {
        viewModelScope.launch {
            val url = SessionPrefs.prefs?.getString("url", "") ?: ""
            val result = apiService.hitSeriesDataAPiWithBackdrop(url)
            if (result is Result.Success) {
                val series = result.data as ArrayList<StreamDataModel>
                processStreamResult(this@ImportViewModel, series, "get_series")
            }

            if (result is Result.Error) resetApiStatus("get_series")
        }
    }


    /**
     * Advances before saving, so the next API request runs alongside the save in its own
     * coroutine. Null categories are not saved, but the chain still advances.
     */
    fun saveCategories(
        categories: ArrayList<CategoryModel>?,
        type: String,
        nextStep: String,
    ) {

        advanceSyncStep(nextStep)
        if (categories != null) {

            val playlistName = type
            viewModelScope.launch {

                saveCategoriesCoroutine(categories, playlistName,false)
            }

        }
    }


    fun saveStreams(
        streams: ArrayList<StreamDataModel>?,
        type: String,
        nextStep: String,
    ) {

        if (streams != null) {
            // The save is launched in its own coroutine, so advanceSyncStep runs without waiting
            // for it to finish.
            saveStreamData(streams, type,true)
        }
        advanceSyncStep(nextStep)
    }

    fun fetchRecentMovies() {
        viewModelScope.launch {

            // Checked inside the coroutine, so a run already marked done finishes without clearing
            // the table.
            if (AppPrefs.prefs?.getBoolean("backdropApiStatus", false) == true) {
                completedLiveData.value = true
                return@launch
            }

            // The backdrop table is cleared on the IO dispatcher before the recent movies are
            // loaded, so the walk starts from an empty table.
            withContext(importRepository.dispatchers.io) {
                DropBackDropTable(importRepository)()
            }


            recentAddedMovies = importRepository.getRecentAdded("movie")
            // Starts the walk from the current counter value, which is not reset here.
            fetchBackdrops()
        }
    }



    /**
     * Each call launches its own coroutine, so overlapping saves can run at the same time;
     * saveStreams always passes isComplete true.
     */
    fun saveStreamData(streams: ArrayList<StreamDataModel>, type: String, isComplete: Boolean) {

        viewModelScope.launch {
            importRepository.markStreams(streams, type, isComplete)
        }
    }
}
