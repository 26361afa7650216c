/*
 * A ViewModel that publishes category lists and stream lists for live, movie, series and playlist
 * screens through LiveData fields that the UI observes. Category loading first tries the per-type
 * caches and otherwise launches a CategoryLoader. Stream loading launches a StreamDataLoader,
 * whose result lands in liveStreams. Searches filter a list on the IO dispatcher and route the
 * result by isSubSearch. The refresh, delete-playlist and rename-playlist dialogs are built inside
 * viewModelScope coroutines, and their callbacks set refreshing to true so observers reload.
 */
package com.velbevel.devplayer.viewmodels

import app.callbacks.AlertCallback
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AppRepository
import app.callbacks.ActionCallback
import com.lplay.lplayer.R
import com.velbevel.devplayer.models.CategoryModel
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.adapters2.DialogClickListener
import app.epg2.PlaylistDialogHelper
import app.epg2.PlaylistRenameClickListener
import app.epg2.ToastMaker
import app.player.listeners.DismissOnClickListener
import app.repository.StreamFilterContinuation
import app.ui.click.ErrorLogger
import app.util.CallbackActionListener
import app.util.DismissClickListener
import app.util.FocusScaleListener
import app.util.ImportDialogClickListener
import app.cache.LiveCache
import app.cache.MovieCache
import app.cache.SeriesCategoryCache
import app.jobs.deleteAllFavouriteCoroutine
import app.jobs.deletePlaylistCoroutine
import app.jobs.deleteRecentWatchCoroutine
import com.velbevel.devplayer.models.StreamDataModel

class StreamCatViewModel(
    @JvmField var repository: AppRepository,
    val toastMaker: ToastMaker,
    val dialogHelper: PlaylistDialogHelper
) : ViewModel() {

    /**
     * Filled either directly from a cache hit or posted by CategoryLoader. A null value means no
     * categories exist for the type.
     */
    val categories = MutableLiveData<ArrayList<CategoryModel>>()
    val liveStreams = MutableLiveData<ArrayList<StreamDataModel>>()
    val movieStreams = MutableLiveData<ArrayList<StreamDataModel>>()
    val searchResults = MutableLiveData<ArrayList<StreamDataModel>>()
    val filteredResults = MutableLiveData<ArrayList<StreamDataModel>>()
    val seriesStreams = MutableLiveData<ArrayList<StreamDataModel>>()
    val favouriteStreams = MutableLiveData<ArrayList<StreamDataModel>>()
    val recentStreams = MutableLiveData<ArrayList<StreamDataModel>>()
    val allStreams = MutableLiveData<ArrayList<StreamDataModel>>()
    val streamCategories = MutableLiveData<ArrayList<CategoryModel>>()

    init {
        MutableLiveData<Any>()
    }

    /**
     * Set to true after a playlist is deleted or renamed; observers use it as a signal to reload.
     */
    val refreshing = MutableLiveData<Boolean>()

    fun loadCategories(
        type: String,
        unCategoryText: String,
        recentWatchText: String,
        favouriteText: String,
        allText: String
    ) {
        // These references are handed to CategoryLoader, which replaces the list and rewrites the
        // three flags while it runs.
        val data = AtomicReference<ArrayList<CategoryModel>?>()
        val loader1 = AtomicReference<Boolean?>(false)
        val loader2 = AtomicReference<Boolean?>(false)
        val loader3 = AtomicReference<Boolean?>(false)
        try {
            // Only "live", "movie" and "series" have caches, so every other type always goes
            // through the loader.
            data.set(
                when (type) {
                    "live" -> LiveCache.cache
                    "movie" -> MovieCache.cache
                    "series" -> SeriesCategoryCache.cache
                    else -> null
                }
            )

            val cached = data.get()
            if (cached == null || cached.isEmpty()) {
                // Nothing cached for this type, load the categories in the background
                viewModelScope.launch(
                    block = CategoryLoader(
                        data,
                        this,
                        type,
                        loader1,
                        loader2,
                        loader3,
                        unCategoryText,
                        favouriteText,
                        recentWatchText,
                        allText
                    )
                )
            } else {
                // A cache hit is published synchronously with setValue, so this path requires the
                // main thread. The loader path instead uses postValue.
                postCategories(cached as ArrayList<CategoryModel>)
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
            // Only the exception's cause is logged, and observers get null so the UI does not wait
            // for categories that will never come.
            ErrorLogger.logError(this, "${exc.cause}")
            postCategories(null)
        }
    }


    /**
     * The result of the launched loader is always written to liveStreams, whatever the type.
     */
    fun loadStreams(type: String, categoryId: String?, unCatLabel: String, forceRefresh: Boolean) {
        viewModelScope.launch(
            block = StreamDataLoader(
                categoryId,
                this,
                type,
                forceRefresh,
                unCatLabel
            )
        )
    }

    fun postCategories(list: ArrayList<CategoryModel>?) {
        categories.value = list
    }

    /**
     * The filtering runs on the IO dispatcher. Because viewModelScope resumes on the main thread,
     * setting the LiveData values directly afterwards is allowed.
     */
    fun filterStreams(searchValue: String, completeList: ArrayList<StreamDataModel>, isSubSearch: Boolean) {
        viewModelScope.launch {
            val filteredList = withContext(
                repository.dispatchers.io
            ) { StreamFilterContinuation(completeList, searchValue).invokeSuspend() }
            // isSubSearch decides the target: true writes to filteredResults, false writes to
            // searchResults.
            if (isSubSearch) {
                filteredResults.value = filteredList
            } else {
                searchResults.value = filteredList
            }
        }
    }

    /**
     * Builds a bottom-to-top animated confirmation dialog. The prompt text depends on type: for
     * example, "movie_category" and "movie" both ask about refreshing movies, and unknown types
     * get the generic prompt. Any exception while building the dialog is printed and swallowed,
     * and the dialog is simply not shown.
     */
    fun showRefreshingDialog(context: Context, type: String) {
        viewModelScope.launch {
            val helper = dialogHelper
            var params: WindowManager.LayoutParams? = null
            try {
                val dialog = Dialog(context)
                val window = dialog.window
                if (window != null) {
                    params = window.attributes
                }
                if (params != null) {
                    params.windowAnimations = R.style.DialogAnimationBottomToTop
                }
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.refresh_data_alert)
                val contentWindow = dialog.window
                dialog.setCanceledOnTouchOutside(false)
                // The buttons are wired and the dialog shown only when the dialog has a window.
                if (contentWindow != null) {
                    val yesButton = dialog.findViewById<Button>(R.id.btn_yes)
                    val description = dialog.findViewById<TextView>(R.id.tv_description)
                    yesButton.setOnClickListener(ImportDialogClickListener(null, context, type, helper, dialog))
                    val noButton = dialog.findViewById<Button>(R.id.btn_no)
                    noButton.setOnClickListener(CallbackActionListener(null, dialog, 1))
                    if (description != null) {
                        description.text = when (type) {
                            "movie_category", "movie" ->
                                context.getString(R.string.do_you_want_refresh_movies)
                            "series", "series_category" ->
                                context.getString(R.string.do_you_want_to_refresh_series)
                            "live_category", "live" ->
                                context.getString(R.string.do_you_want_to_refresh_live)
                            else ->
                                context.getString(R.string.do_you_want_to_refresh)
                        }
                    }
                    yesButton.onFocusChangeListener = FocusScaleListener(yesButton, context)
                    noButton.onFocusChangeListener = FocusScaleListener(noButton, context)
                    // Color 0 is fully transparent ARGB, so only the layout's own background is
                    // visible.
                    dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                    dialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The confirmation dialog for deleting a playlist. A null context shows nothing. The positive
     * button receives a DialogClickListener that holds a RefreshCallback for this category.
     */
    fun handleDeletePlaylist(context: Context?, model: CategoryModel) {
        viewModelScope.launch {
            val helper = dialogHelper
            val callback = RefreshCallback(this@StreamCatViewModel, model)
            if (context != null) {
                val dialog = Dialog(context)
                val attributes = dialog.window?.attributes
                if (attributes != null) {
                    attributes.windowAnimations = R.style.DialogAnimationBottomToTop
                }
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.delete_conformation_alert)
                dialog.setCanceledOnTouchOutside(false)
                val window = dialog.window
                if (window != null) {
                    val positiveButton = dialog.findViewById<Button>(R.id.btn_positive)
                    val negativeButton = dialog.findViewById<Button>(R.id.btn_negative)
                    positiveButton.text = context.getString(R.string.delete)
                    negativeButton.setOnClickListener(DismissClickListener(dialog, 3))
                    positiveButton.setOnClickListener(DialogClickListener(callback, dialog, 4))
                    helper.applyFocusHighlight(positiveButton, context)
                    helper.applyFocusHighlight(negativeButton, context)
                    window.setBackgroundDrawable(ColorDrawable(0))
                    dialog.show()
                }
            }
        }
    }

    fun handleRenamePlaylist(context: Context?, model: CategoryModel) {
        viewModelScope.launch {
            val helper = dialogHelper
            val callback = DoneCallback(this@StreamCatViewModel)
            if (context != null) {
                try {
                    // Any failure while building the dialog is printed, and the dialog is then not
                    // shown.
                    val dialog = helper.createDialog(context, R.layout.rename_playlist_layout)
                    dialog.setCanceledOnTouchOutside(false)
                    val name = model.categoryName ?: ""
                    val editText = dialog.findViewById<EditText>(R.id.et_rename_playlist)
                    editText?.setText(name)
                    // The cursor goes one character before the end, and only for names longer than
                    // two characters. For "News" (length 4), the selection goes to index 3.
                    // Shorter names keep the EditText's default cursor.
                    var length = name.length
                    if (length > 2) {
                        length--
                        try {
                            editText.setSelection(length)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val positiveButton = dialog.findViewById<Button>(R.id.btn_positive)
                    positiveButton?.text = context.getString(R.string.rename)
                    positiveButton.setOnClickListener(
                        PlaylistRenameClickListener(editText, context, model, helper, callback, dialog)
                    )
                    val negativeButton = dialog.findViewById<Button>(R.id.btn_negative)
                    negativeButton?.text = context.getString(R.string.cancel)
                    negativeButton.setOnClickListener(DismissOnClickListener(dialog, 6))
                    helper.applyFocusHighlight(positiveButton, context)
                    helper.applyFocusHighlight(negativeButton, context)
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Uses postValue so CategoryLoader can publish from any thread. The latest posted value wins
     * if several are posted before the main thread runs.
     */
    fun setCategories(categories: ArrayList<CategoryModel>?) {
        this.categories.postValue(categories)
    }

    /**
     * Unlike loadCategories, this skips the cache check and always runs a fresh load. It takes the
     * synthetic category labels from string resources through toastMaker.
     */
    fun getCategory(type: String) {
        val categoryModels = AtomicReference<ArrayList<CategoryModel>?>()
        val showUnGroupCategory = AtomicReference<Boolean?>(false)
        val showRecentWatchCategory = AtomicReference<Boolean?>(false)
        val showFavouriteCategory = AtomicReference<Boolean?>(false)
        val unCategorisedName = toastMaker.getString(R.string.str_uncategorised)
        val favouriteName = toastMaker.getString(R.string.str_fav)
        val recentName = toastMaker.getString(R.string.str_recently)
        val allName = toastMaker.getString(R.string.str_all)
        viewModelScope.launch(
            block = CategoryLoader(
                categoryModels, this, type, showUnGroupCategory, showRecentWatchCategory,
                showFavouriteCategory, unCategorisedName, favouriteName, recentName, allName
            )
        )
    }

    /**
     * A null streamType is passed on as an empty string.
     */
    suspend fun deleteAllFavourite(streamType: String?, type: String) = deleteAllFavouriteCoroutine(streamType ?: "", type)

    suspend fun deleteRecentWatch(type: String) = deleteRecentWatchCoroutine(type)

    fun getStreamData(categoryId: String?, parentalControl: Boolean, parentalPinCode: String, streamType: String) {
        viewModelScope.launch(
            block = StreamDataLoader(categoryId, this, streamType, parentalControl, parentalPinCode)
        )
    }

    /**
     * The deletion runs on the IO dispatcher. refreshing is set only after it returns, back on the
     * caller's context, which must be the main thread for setValue.
     */
    suspend fun handleDeletePlaylist(categoryId: String?) {
        withContext(repository.dispatchers.io) {
            deletePlaylistCoroutine(categoryId ?: "")
        }
        refreshing.value = true
    }

    /**
     * When confirmed, deletes the playlist behind the given category.
     */
    class RefreshCallback(private val model: StreamCatViewModel, private val category: CategoryModel) : AlertCallback {
        override fun onConfirm() {
            val categoryId = category.categoryId
            model.viewModelScope.launch {
                model.handleDeletePlaylist(categoryId)
            }
            // This sets refreshing right away, before the launched deletion finishes.
            // handleDeletePlaylist sets it again once the deletion is done.
            model.refreshing.value = true
        }
    }

    class DoneCallback(private val model: StreamCatViewModel) : ActionCallback {
        override fun onAction() {
            model.refreshing.value = true
        }
    }
}
