package app.cast

import android.content.Context
import android.os.Handler
import app.ui.TaskRunnable
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Once the live stream URL has answered, loads the URL it ended at (after redirects) on the
 * Cast device (TaskRunnable case 2: it also opens the expanded controls when the device reports its status).
 */
class MediaLoadCallback(
    val metadata: MediaMetadata,
    val handler: Handler,
    val client: RemoteMediaClient?,
    val context: Context
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        val finalUrl = response.request.url.toString()
        val contentType = response.header("Content-Type") ?: "application/x-mpegURL"
        response.close()
        val mediaInfo = MediaInfo.Builder(finalUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
            .setContentType(contentType)
            .setMetadata(metadata)
            .build()
        handler.post(TaskRunnable(client, mediaInfo, context, 2))
    }
}
