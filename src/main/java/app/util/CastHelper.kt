/*
 * Sends a stream to a Cast receiver and shows the profile-edit popup menu. For live and radio
 * streams, castStream builds a URL from stored server credentials and fetches it with OkHttp. The
 * asynchronous result goes to MediaLoadCallback along with the metadata, a main-thread Handler and
 * the session's media client. Every other stream type gets its URL from
 * StreamHelper.buildStreamUrl and passes through RedirectResolver while a spinner shows, then
 * loads on the receiver from the main thread.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.callback2.MenuCallback
import app.callback2.OptionCallback
import app.cast.MediaLoadCallback
import app.cast.RedirectResolver
import app.prefs.AppPrefs
import app.prefs.SessionPrefs
import com.velbevel.devplayer.models.StreamDataModel
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.common.images.WebImage
import com.lplay.lplayer.R
import okhttp3.OkHttpClient
import okhttp3.Request

object CastHelper {

    /**
     * Displays a popup menu for profile editing options.
     *
     * @param context Context of the current component
     * @param anchorView View to anchor the popup menu
     * @param callback Callback to handle menu item selection
     */
    fun showProfileEditMenu(context: Context, anchorView: View, callback: OptionCallback?) {
        // The menu is inflated and given its listener before show(), so it appears populated; the
        // callback is passed through even when null.
        PopupMenu(context, anchorView).apply {
            inflate(R.menu.menu_profile_edit)
            setOnMenuItemClickListener(MenuItemClickListener(callback))
            show()
        }
    }

    /**
     * Initiates casting of a stream to a Chromecast device.
     *
     * @param context The context from which this method is called.
     * @param castSession The active CastSession to send media information to the receiver.
     * @param response StreamDataModel object containing stream details like name, icon, type and id.
     */
    fun castStream(
        context: Context,
        castSession: CastSession?,
        response: StreamDataModel) {

        // With no session nothing happens and no error is reported.
        castSession?.let { session ->
            val iconUrlStream = response.streamIcon

            // The same movie-typed metadata is used for every stream type; a null name becomes an
            // empty title, and the icon is added only when non-empty, with zero width and height.
            val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, response.name ?: "")
            if (!iconUrlStream.isNullOrEmpty()) {
                val iconUri = Uri.parse(iconUrlStream)
                mediaMetadata.addImage(WebImage(iconUri, 0, 0))
            }

            if (response.streamType == "live" ||response.streamType == "radio") {

                val client = session.remoteMediaClient

                val streamId = response.streamId
                val liveFormat = AppPrefs.prefs?.getString("cast_live_format", ".m3u8") ?: ".m3u8"

                val serverUrl = SessionPrefs.prefs?.getString("url", "") ?: ""
                val username = SessionPrefs.prefs?.getString("username", "") ?: ""
                val password = SessionPrefs.prefs?.getString("password", "") ?: ""

                val playUrl = if (liveFormat.isEmpty()) {
                    StreamHelper.encodeSpaces("${serverUrl}${username}/${password}/${streamId}")
                } else {
                    StreamHelper.encodeSpaces("${serverUrl}live/${username}/${password}/${streamId}${liveFormat}")
                }

                // Request.Builder().url throws IllegalArgumentException on a malformed URL; this
                // catch prints and swallows it, so the cast then does nothing.
                try {
                    val httpClient = OkHttpClient()
                    val handler = Handler(Looper.getMainLooper())
                    val request = Request.Builder().url(playUrl).build()
                    httpClient.newCall(request).enqueue(MediaLoadCallback(mediaMetadata, handler, client, context))
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }

            } else {

                val playUrl = StreamHelper.buildStreamUrl(response)
                val mainHandler = Handler(Looper.getMainLooper())

                // The spinner cannot be cancelled and is dismissed only inside the resolver
                // callback.
                ProgressDialogHelper.showProgressDialog(context)
                RedirectResolver.resolve(playUrl, object : MenuCallback {
                    override fun onTextEntered(type: String) {
                        ProgressDialogHelper.dismissProgressDialog()

                        // A resolver result that is empty or does not start with "http" falls back
                        // to the unresolved playUrl.
                        val finalUrl = when {
                            type.isNotEmpty() && type.startsWith("http") -> type
                            else -> playUrl
                        }
                        val mediaInfo = MediaInfo.Builder(finalUrl)
                            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                            .setMetadata(mediaMetadata)
                            .setContentType("video/mp4")
                            .build()

                        // loads the resolved media on the receiver
                        mainHandler.post {
                            // The client is read again when the posted block runs, so if the
                            // session has no client by then, the load is skipped.
                            session.remoteMediaClient?.load(mediaInfo)
                        }
                    }
                })
            }
        }
    }
}
