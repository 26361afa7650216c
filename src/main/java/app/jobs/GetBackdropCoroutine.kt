/*
 * Loads the stream list used for backdrops into allStreams, serving it from the process-wide
 * BackdropCache when that already holds data. On a miss it asks the repository for backdrop
 * streams and, if none come back, falls back to recent movies followed by recent series. Only a
 * non-empty list is cached, so an empty outcome is fetched again on the next call.
 */
package app.jobs

import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import app.cache.BackdropCache

suspend fun StreamCatViewModel.getBackdropCoroutine() {
    if (BackdropCache.INSTANCE == null) {
        BackdropCache.INSTANCE = BackdropCache() // Initialize the singleton instance if null
    }
    val instance = BackdropCache.INSTANCE
    var allStreamDataModelObject: ArrayList<StreamDataModel>? = instance?.data
    if (allStreamDataModelObject != null && allStreamDataModelObject.isNotEmpty()) {
        allStreams.value = allStreamDataModelObject
        return
    }

    allStreamDataModelObject = repository.getStreams(
        "0", "backdrop",
        "all"
    )
    // Example: no backdrop streams, 3 recent movies and 2 recent series give a list of 5, with the
    // movies first.
    if(allStreamDataModelObject.isNullOrEmpty()) {
        allStreamDataModelObject = ArrayList()
        val recentMovies = repository.getRecentAdded("movie")
        val recentSeries = repository.getRecentAdded("series")
        if (recentMovies.isNotEmpty()) {
            allStreamDataModelObject?.addAll(recentMovies)
        }
        if(recentSeries.isNotEmpty()){
            allStreamDataModelObject?.addAll(recentSeries)
        }
    }
    if (allStreamDataModelObject != null && allStreamDataModelObject.isNotEmpty()) {
        if (BackdropCache.INSTANCE == null) {
            BackdropCache.INSTANCE = BackdropCache() // Initialize the singleton instance if null
        }
        val instanceCache = BackdropCache.INSTANCE
        instanceCache?.data = allStreamDataModelObject;
    }
    allStreams.value = allStreamDataModelObject

}
