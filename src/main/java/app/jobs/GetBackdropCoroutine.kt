package app.jobs

import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import t4.BackdropCache

suspend fun StreamCatViewModel.getBackdropCoroutine() {
    if (BackdropCache.getInstance() == null) {
        BackdropCache.setInstance(BackdropCache()) // Initialize the singleton instance if null
    }
    val instance = BackdropCache.getInstance()
    var allStreamDataModelObject: ArrayList<StreamDataModel>? = instance?.cachedData
    if (allStreamDataModelObject != null && allStreamDataModelObject.isNotEmpty()) {
        allStreams.value = allStreamDataModelObject
        return
    }

    allStreamDataModelObject = repository.getStreams(
        MULTIPLE_USER_TABLE_ID = "0", streamType = "backdrop",
        seasonNumber = "all"
    )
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
        if (BackdropCache.getInstance() == null) {
            BackdropCache.setInstance(BackdropCache()) // Initialize the singleton instance if null
        }
        val instanceCache = BackdropCache.getInstance()
        instanceCache?.cachedData = allStreamDataModelObject;
    }
    allStreams.value = allStreamDataModelObject

}
