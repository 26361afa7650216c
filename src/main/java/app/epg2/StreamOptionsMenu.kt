/*
 * Builds and handles the per-stream popup menu and related actions for live, movie and series
 * items. showStreamMenu picks which entries are visible from the list type, the stream type, the
 * favourite table, the cast session and stored preferences. It appends one entry per stored
 * external player and sends clicks to the database helpers, dialogs, casting and external-player
 * launches. Favourite and playlist removals both go through removeFromFavouriteOrPlaylist, which
 * reports back through a BoolCallback, and favourite changes clear the matching static category
 * cache. castEpisode separately resolves an episode URL before posting the cast media to the main
 * looper.
 */
package app.epg2

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.PopupMenu
import app.files.DialogHelper
import app.prefs.AppPrefs
import app.prefs.ExternalPlayerDatabase
import app.prefs.RecentWatchDatabase
import app.prefs.StreamDbHelper
import app.ui.TaskRunnable
import app.util.CastHelper
import app.util.DialogUtils
import app.util.DismissClickListener
import app.util.FocusScaleListener
import app.util.ImportDialogClickListener
import app.util.ProgressDialogHelper
import app.util.StoragePermissionHelper
import app.util.StreamHelper
import app.util.isOfficialPlayerApp
import com.velbevel.devplayer.activities.CatchUpActivity
import com.velbevel.devplayer.activities.PlayExternalPlayerActivity
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import com.velbevel.devplayer.models.StreamDataModel
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.common.images.WebImage
import com.lplay.lplayer.R
import app.callbacks.AlertCallback
import app.cast.RedirectResolver
import app.cache.LiveCache
import app.cache.MovieCache
import app.cache.SeriesCategoryCache
import app.callback2.ActionCallback2
import app.callback2.BoolCallback
import app.callback2.MenuCallback

class StreamOptionsMenu(
    val externalPlayerDataBase: ExternalPlayerDatabase,
    val streamDataBase: StreamDbHelper,
    val recentWatchDataBase: RecentWatchDatabase,
    val menuSupport: EpgProvider,
    val playlistManager: PlaylistDialogHelper,
    val toastMaker: ToastMaker
) {
    companion object {
        @JvmStatic
        fun clearTypeCache(owner: StreamOptionsMenu, streamType: String?) {
            // A null stream type, or any value other than "live", "movie" or "series", leaves
            // every cache untouched.
            streamType?.let {
                when (it) {
                    "live" -> LiveCache.cache = null
                    "movie" -> MovieCache.cache = null
                    "series" -> SeriesCategoryCache.cache = null
                }
            }
        }
    }
    /**
     * Casts one series episode through the given session. It builds the title and image metadata,
     * shows a progress dialog, resolves the stream URL through RedirectResolver, then posts a
     * TaskRunnable carrying the MediaInfo to the main looper.
     */
    fun castEpisode(
        context: Context?,
        castSession: CastSession?,
        model: EpisodeSeasonModel?,
        poster: String?
    ) {
        // Without a session there is nowhere to cast, so the method returns before building
        // anything.
        val castSession2 = castSession ?: return

        val metadata = MediaMetadata(1).apply {
            putString(MediaMetadata.KEY_TITLE, model?.title ?: "")
        }

        // The episode's own image wins over the poster. For example, movieimage "" with a poster
        // set gives the poster, and both empty give "", so no image is added below.
        val imageUrl = when {
            !model?.movieimage.isNullOrEmpty() -> model?.movieimage
            !poster.isNullOrEmpty() -> poster
            else -> ""
        }

        if (!imageUrl.isNullOrEmpty()) {
            metadata.addImage(WebImage(Uri.parse(imageUrl)))
        }

        val streamUrl2 = StreamHelper.buildSeriesUrl(model)
        val handler = Handler(Looper.getMainLooper())

        // A null context returns here, after the metadata is built but before any dialog is shown
        // or the URL is resolved.
        ProgressDialogHelper.showProgressDialog(context ?: return)

        RedirectResolver.resolve(streamUrl2, object : MenuCallback {
            override fun onTextEntered(keyUrl: String) {
                // The progress dialog is dismissed as soon as resolution reports back, before the
                // media is built.
                ProgressDialogHelper.dismissProgressDialog()

                // An empty resolved URL falls back to the URL built from the episode, so casting
                // still goes ahead when no redirect target comes back.
                val finalUrl = keyUrl.ifEmpty { streamUrl2 }

                val mediaInfo = MediaInfo.Builder(finalUrl).apply {
                    setStreamType(1)
                    setContentType("video/mp4")
                    setMetadata(metadata)
                }.build()

                // Run on UI thread
                handler.post(
                    TaskRunnable(
                        mediaInfo,
                        castSession2,
                        context,
                        3
                    )
                )
            }
        })
    }

    /**
     * Deletes the model from the favourite or playlist table named by type and toasts the outcome.
     * A null model does nothing and never calls the callback.
     */
    fun removeFromFavouriteOrPlaylist(
        model: StreamDataModel?,
        type: String,
        function: BoolCallback?,
    ) {
        model?.let {
            // Series rows are looked up by seriesId, and every other stream type by streamId.
            val streamId = if (it.streamType == "series") it.seriesId else it.streamId

            val isDeleted = streamDataBase.deleteStream(
                streamId,
                it.streamType,
                type,
            )

            if (isDeleted) {
                if (type == "playlist") {
                    toastMaker.showShortMessage(R.string.remove_from_playlist)
                } else {
                    toastMaker.showShortMessage(R.string.remove_from_fav)
                }
                // After a successful delete the callback gets false, and after a failed one it
                // gets true. FavouriteResultCallback passes this value straight on to
                // onVisibilityChanged.
                function?.onResult(false)
            } else {
                if (type == "playlist") {
                    toastMaker.showError(R.string.error_add_playlist_data)
                } else {
                    toastMaker.showError(R.string.error_on_remove_tofav)
                }
                function?.onResult(true)
            }
        }
    }

    /**
     * Inflates the options menu anchored at the given view and adjusts entry visibility for this
     * model and list type. It installs a click listener that captures the model, type, cast
     * session and external player list, and callback receives the refresh and visibility notices.
     */
    fun showStreamMenu(
        context: Context,
        anchor: View,
        model: StreamDataModel,
        type: String,
        callback: ActionCallback2
    ) {
        // Starts as an empty list so the click listener has a non-null value even when the series
        // branch below adds no players. It may be reassigned below and is read later by the
        // listener.
        var externalPlayerList: ArrayList<ExternalPlayerModelClass>? = ArrayList()
        val popupMenu = PopupMenu(context, anchor)
        popupMenu.inflate(R.menu.menu_option_vls_mx_dwnld_fav)

        // Show 'Add to Playlist' by default; hide if type is playlist
        popupMenu.menu.findItem(R.id.add_to_playlist).isVisible = true
        // In the playlist list the add entry is swapped for the remove entry.
        if (type == "playlist") {
            popupMenu.menu.findItem(R.id.add_to_playlist).isVisible = false
            popupMenu.menu.findItem(R.id.remove_from_playlist).isVisible = true
        }

        // Handle Favorite vs Unfavorite display
        when {
            // Inside the favourites list the item is treated as a favourite without a query, so
            // the database is consulted only for other list types.
            type == "favourite" -> {
                popupMenu.menu.findItem(R.id.unfavorite).isVisible = true
                popupMenu.menu.findItem(R.id.favoirte).isVisible = false
            }

            streamDataBase.isFavourite(model) -> {
                popupMenu.menu.findItem(R.id.unfavorite).isVisible = true
                popupMenu.menu.findItem(R.id.favoirte).isVisible = false
            }

            else -> {
                popupMenu.menu.findItem(R.id.unfavorite).isVisible = false
                popupMenu.menu.findItem(R.id.favoirte).isVisible = true
            }
        }

        // Show delete for recent watch or category -4
        if (type == "recent_watch_movie" || type == "recent_watch_series") {
            popupMenu.menu.findItem(R.id.delete).isVisible = true
        } else if (model.categoryId?:"" == "-4") {
            popupMenu.menu.findItem(R.id.delete).isVisible = true
        }

        var castSession: CastSession? = null

        // Casting is offered only for non-series streams, and the entry shows only while the
        // current session is connected. An exception from CastContext is logged and leaves
        // castSession null, and that null is what castStream later receives.
        try {
            if (model.streamType != "series") {
                castSession = CastContext.getSharedInstance(context).sessionManager.currentCastSession
                popupMenu.menu.findItem(R.id.play_with_cast).apply {
                    isVisible = castSession?.isConnected == true
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("df", "$ex")
        }

        // Handle external players
        when (model.streamType) {
            "series" -> {
                // With no preferences loaded, loginType is null. So series items get external
                // players only when the stored login type is exactly "xtream code m3u".
                val loginType = AppPrefs.prefs?.getString("login_type", "xtream code api")
                if (loginType == "xtream code m3u") {
                    externalPlayerList = externalPlayerDataBase.getExternalPlayers()
                    addExternalPlayers(popupMenu, externalPlayerList)
                }
            }

            "live" -> {
                externalPlayerList = externalPlayerDataBase.getExternalPlayers()
                addExternalPlayers(popupMenu, externalPlayerList)
                // Catch-up appears only when tvArchive equals "1", compared case-sensitively. Live
                // streams always show recording.
                popupMenu.menu.findItem(R.id.catchup).isVisible =
                    model.tvArchive.equals("1", false)
                popupMenu.menu.findItem(R.id.recording).isVisible = true
            }

            else -> {
                externalPlayerList = externalPlayerDataBase.getExternalPlayers()
                addExternalPlayers(popupMenu, externalPlayerList)
                popupMenu.menu.findItem(R.id.recording).isVisible = false
            }
        }

        // Handle clicks
        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                try {
                    // External player entries were added with item ids 0..n-1 by
                    // addExternalPlayers, so the clicked id is matched against list indices. For
                    // example, with two players, id 1 launches the second one.
                    externalPlayerList?.let { players ->
                        if (players.isNotEmpty()) {
                            for (i in players.indices) {
                                if (menuItem.itemId == i) {
                                    val intent =
                                        Intent(
                                            context,
                                            PlayExternalPlayerActivity::class.java
                                        )
                                    intent.putExtra("url", StreamHelper.buildStreamUrl(model))
                                    intent.putExtra("app_name", players[i].appName)
                                    intent.putExtra("package_name", players[i].packageName)

                                    // The launch only happens in the official app build and while
                                    // the "isActive" preference is true. Missing preferences count
                                    // as true.
                                    if (isOfficialPlayerApp() && AppPrefs.prefs?.getBoolean(
                                            "isActive",
                                            true
                                        ) ?: true) {
                                        context.startActivity(intent)
                                    }
                                    // Once a player has matched, no later index can match, so the
                                    // loop stops. The when below still runs for this click.
                                    break
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // Any exception from building the URL or starting the activity is printed, and
                    // the click still goes on to the when below.
                    ex.printStackTrace()
                }

                // Ids with no branch here fall through, and the listener returns false at the end.
                when (menuItem.itemId) {
                    R.id.add_to_playlist -> {
                        playlistManager.showPlaylistDialog(context, model, null, callback)
                        popupMenu.dismiss()
                    }

                    R.id.catchup -> context.startActivity(
                        Intent(
                            context,
                            CatchUpActivity::class.java
                        )
                            .putExtra("stream_id", model.streamId)
                    )

                    R.id.delete -> {
                        DialogHelper.showDeleteConfirmation(context, object : AlertCallback {
                            override fun onConfirm() {
                                // Series entries are keyed by seriesId and others by streamId, so
                                // the key passed depends on the list type. The list is refreshed
                                // only after the user confirms.
                                if (type == "series" || type == "recent_watch_series") {
                                    recentWatchDataBase.deleteRecentWatch(
                                        model.seriesId,
                                        type
                                    )
                                } else {
                                    recentWatchDataBase.deleteRecentWatch(model.streamId, type)
                                }
                                callback.onRefresh()
                            }
                        })
                    }

                    // Adds this single model to the favourite table. onVisibilityChanged then
                    // receives true on success and false on failure.
                    R.id.favoirte -> {
                        model.let {
                            val dataList: ArrayList<StreamDataModel> = ArrayList()
                            dataList.add(it)
                            val isAdded = streamDataBase.insertStreams(
                                dataList,
                                "favourite",
                                false
                            )
                            if (isAdded) {
                                callback.onVisibilityChanged(true)
                                toastMaker.showShortMessage(R.string.add_to_fav)
                            } else {
                                callback.onVisibilityChanged(false)
                                toastMaker.showError(R.string.error_on_adding_fav)
                            }
                        }

                        // Clears the static cache for this stream type whether or not the insert
                        // succeeded.
                        clearTypeCache(this@StreamOptionsMenu, model.streamType)
                        popupMenu.dismiss()
                    }

                    R.id.play_with_cast -> {
                        // castSession may be null here, either because CastContext threw during
                        // setup or because the stream is a series and the lookup was skipped.
                        CastHelper.castStream(context, castSession, model)
                    }

                    R.id.play_with_mx -> {
                        // This uses the same official-app and "isActive" gate as the external
                        // player entries. The menu is dismissed whether or not the player opens.
                        if (isOfficialPlayerApp() &&
                            AppPrefs.prefs?.getBoolean("isActive", true) ?: true
                        ) {
                            StreamHelper.openExternalPlayer(
                                context,
                                StreamHelper.buildStreamUrl(model),
                                "mx"
                            )
                        }
                        popupMenu.dismiss()
                    }

                    R.id.play_with_vlc -> {
                        if (isOfficialPlayerApp() &&
                            AppPrefs.prefs?.getBoolean("isActive", true) ?: true
                        ) {
                            StreamHelper.openExternalPlayer(
                                context,
                                StreamHelper.buildStreamUrl(model),
                                "vlc"
                            )
                        }
                        popupMenu.dismiss()

                    }

                    R.id.recording -> {
                        // Without storage permission the click is consumed and no dialog opens, so
                        // the user has to choose recording again.
                        if (!StoragePermissionHelper.checkAndRequestStoragePermissions(context))
                            return true
                        val currentStatus = AppPrefs.prefs?.getString(
                            "recording_current_status",
                            ""
                        ) ?: ""
                        // Only one recording runs at a time: a stored status of "processing"
                        // blocks a new dialog, and a missing status counts as "".
                        if (currentStatus == "processing") {
                            toastMaker.showMessage("Recording is already in progress")
                        } else { // custom dialog

                            try {
                                val dialog = Dialog(context)
                                dialog.window?.attributes?.windowAnimations =
                                    R.style.DialogAnimationBottomToTop
                                // Android requires requestWindowFeature to be called before
                                // setContentView, otherwise it throws.
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                dialog.setContentView(R.layout.recording_confirmaton_dialog)

                                val btnPositive: Button = dialog.findViewById(R.id.btn_positive)
                                val btnNegative: Button = dialog.findViewById(R.id.btn_negative)

                                val etDuration: EditText = dialog.findViewById(R.id.et_duration)
                                val etFileName: EditText = dialog.findViewById(R.id.et_file_name)

                                btnPositive.setText(context.getString(R.string.start))
                                // ImportDialogClickListener receives both input fields, the model
                                // and the dialog, so the Start button has everything it needs to
                                // begin recording and close the dialog.
                                btnPositive.setOnClickListener(
                                    ImportDialogClickListener(
                                        etFileName,
                                        etDuration,
                                        context,
                                        model,
                                        dialog
                                    )
                                )
                                btnNegative.setOnClickListener(DismissClickListener(dialog, 0))

                                // Attach focus listeners to buttons
                                btnPositive.onFocusChangeListener =
                                    FocusScaleListener(btnPositive, context)
                                btnNegative.onFocusChangeListener =
                                    FocusScaleListener(btnNegative, context)


                                // A transparent window background lets the layout's own background
                                // show instead of the default dialog frame.
                                dialog.window?.setBackgroundDrawable(
                                    ColorDrawable(android.graphics.Color.TRANSPARENT)
                                )

                                dialog.show()
                            } catch (e: Exception) {
                                // dialog failed to show

                                e.printStackTrace()
                            }

                        }
                        // Recording consumes the click on every path, unlike the other entries,
                        // which fall through to return false.
                        return true
                    }

                    // Removal runs only after confirmation, through PlaylistAddAction. The list is
                    // refreshed whatever the removal result was.
                    R.id.remove_from_playlist -> {
                        DialogUtils.showConfirmationDialog(
                            context = context,
                            title = null,
                            description = null,
                            callback = PlaylistAddAction(
                                this@StreamOptionsMenu,
                                model,
                                object : BoolCallback {
                                    override fun onResult(result: Boolean) {
                                        callback.onRefresh()
                                    }
                                })
                        )
                    }

                    R.id.unfavorite -> {
                        // FavouriteResultCallback forwards removeFromFavouriteOrPlaylist's value,
                        // so onVisibilityChanged gets false after a successful removal and true
                        // after a failure. The cache below is cleared in either case.
                        removeFromFavouriteOrPlaylist(
                            model,
                            "favourite",
                            FavouriteResultCallback(callback)
                        )
                        clearTypeCache(this@StreamOptionsMenu, model.streamType)
                        popupMenu.dismiss()
                    }
                }
                // Every branch except recording reports the click as unhandled.
                return false
            }
        })

        popupMenu.show()
    }
    /**
     * Appends one menu entry per external player in group 0, with item id and order both set to
     * its list index, which the click listener relies on. A null or empty list adds nothing.
     */
    fun addExternalPlayers(
        popupMenu: PopupMenu,
        externalPlayerList: ArrayList<ExternalPlayerModelClass>?
    ) {
        externalPlayerList?.let { players ->
            if (players.isNotEmpty()) {
                for (i in players.indices) {
                    popupMenu.menu.add(0, i, i, players[i].appName)
                }
            }
        }
    }

}
