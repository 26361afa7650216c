/*
 * Checks once a second, for up to 20 seconds, whether FileDownloadTask has set downloading. Once
 * it has, this timer stops and starts DownloadProgressTimer for the recording duration. If the
 * wait runs out while a failure is recorded and no retry is pending, it reports "failed".
 */
package app.util

import android.content.Context
import android.os.CountDownTimer
import android.util.Log
import app.util.RecordingManager.DownloadProgressTimer
import app.util.RecordingManager.downloading
import app.util.RecordingManager.failed
import app.util.RecordingManager.liveTimer
import app.util.RecordingManager.retrying
import app.util.RecordingManager.updateDownloadStatus

class RecordingStartTimer(
    private val duration: Long,
    private val context: Context
) : CountDownTimer(20000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        Log.e("onTick", "Testing:$millisUntilFinished")
        if (downloading) {
            Log.e("download started", "Testing:$millisUntilFinished")
            cancel()
            liveTimer = DownloadProgressTimer(duration, context)
            liveTimer!!.start()
        }
    }

    override fun onFinish() {
        cancel()
        if (!retrying && failed) {
            updateDownloadStatus(context, "failed")
        }
    }
}
