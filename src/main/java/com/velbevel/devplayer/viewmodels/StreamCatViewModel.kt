package com.velbevel.devplayer.viewmodels

import alerts.AlertCallback
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AppRepository
import callbacks.ActionCallback
import com.velbevel.devplayer.MyApplication
import com.velbevel.devplayer.R
import com.velbevel.devplayer.models.CategoryModel
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StreamCatViewModel : ViewModel() {
    val repository = AppRepository()
    val categoryLiveData = MutableLiveData<ArrayList<CategoryModel>?>()
    val refreshing = MutableLiveData<Boolean?>()
    val liveStreams = MutableLiveData<ArrayList<*>?>()

    fun setCategories(categories: ArrayList<CategoryModel>?) {
        categoryLiveData.postValue(categories)
    }

    fun getCategory(type: String) {
        val categoryModels = AtomicReference<ArrayList<CategoryModel>?>()
        val showUnGroupCategory = AtomicReference<Boolean?>(false)
        val showRecentWatchCategory = AtomicReference<Boolean?>(false)
        val showFavouriteCategory = AtomicReference<Boolean?>(false)
        val unCategorisedName = MyApplication.instance.getString(R.string.str_uncategorised)
        val favouriteName = MyApplication.instance.getString(R.string.str_fav)
        val recentName = MyApplication.instance.getString(R.string.str_recently)
        val allName = MyApplication.instance.getString(R.string.str_all)
        viewModelScope.launch(
            block = CategoryLoader(
                categoryModels, this, type, showUnGroupCategory, showRecentWatchCategory,
                showFavouriteCategory, unCategorisedName, favouriteName, recentName, allName
            )
        )
    }

    fun getStreamData(categoryId: String?, parentalControl: Boolean, parentalPinCode: String, streamType: String) {
        viewModelScope.launch(
            block = StreamDataLoader(categoryId, this, streamType, parentalControl, parentalPinCode)
        )
    }

    suspend fun handleDeletePlaylist(categoryId: String?) {
        withContext(repository.dispatchers.io) {
            repository.deleteDownloadHis(maxRetry = 1)
            repository.deleteStreamHis(maxRetry = 1)
            repository.deleteEpsHis(maxRetry = 1)
            repository.deleteLiveStreamHis(maxRetry = 1)
            repository.deleteMovieHis(maxRetry = 1)
            repository.deleteSeriesHis(maxRetry = 1)
            repository.deleteCategoryHis(categoryId ?: "")
            repository.deleteEpisodes()
            repository.deleteLiveStream()
            repository.deleteMovies()
            repository.deleteSeries()
            repository.deleteCategory()
        }
        refreshing.value = true
    }

    class RefreshCallback(private val model: StreamCatViewModel, private val category: CategoryModel) : AlertCallback {
        override fun onDone() {
            val categoryId = category.categoryId
            model.viewModelScope.launch {
                model.handleDeletePlaylist(categoryId)
            }
            model.refreshing.value = true
        }
    }

    class DoneCallback(private val model: StreamCatViewModel) : ActionCallback {
        override fun onDone() {
            model.refreshing.value = true
        }
    }
}
