/*
 * Streams an HTTP GET response into a file for a limited time, and reports the outcome through
 * RecordingManager's shared flags and the "recording_status" preference.
 * RecordingManager.startDownload passes in holders for the directory, the file name and the output
 * stream, runs call on an IO thread, and then reads the holders. A non-null outputFile shows the
 * file was opened, and the preference decides between completion and a retry.
 */
package app.util

import android.os.Environment
import android.util.Log
import app.prefs.AppPrefs
import app.util.RecordingManager.downloading
import app.util.RecordingManager.retryCount
import app.util.RecordingManager.retrying
import app.util.RecordingManager.timeUp
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

internal class FileDownloadTask(
    private val url: String,
    private val path: Ref.ObjectRef<String>,
    private val fileName: Ref.ObjectRef<String>,
    private val outputFile: Ref.ObjectRef<FileOutputStream>,
    private val durationMillis: Long
) : Callable<Boolean> {
    override fun call(): Boolean {
        try {
            val urlObject = URL(url)
            val connection = urlObject.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.useCaches = false
            connection.connect()

            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                // When the caller gives no directory, a "Recording" folder on external storage is
                // used and written back into the holder.
                if (path.element.isNullOrEmpty()) {
                    val downloadDir =
                        File(Environment.getExternalStorageDirectory(), "Recording")
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs()
                    }
                    path.element = downloadDir.absolutePath
                }

                var fullPath = "${path.element}/${fileName.element}"

                // On a fresh attempt, a name that already exists gets a yyyyMMddHHmmss timestamp
                // and an underscore as a prefix. A retry keeps the name, so the append-mode stream
                // below continues the partial file.
                if (File(fullPath).exists()) {
                    if (!retrying) {
                        fileName.element =
                            "${SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                                .format(Date())}_${fileName.element}"
                        fullPath = File("${path.element}/${fileName.element}").toString()
                    }
                }

                outputFile.element = FileOutputStream(fullPath, true)
                val outputStream = BufferedOutputStream(outputFile.element)
                val inputStream = BufferedInputStream(connection.inputStream)

                val dataBuffer = ByteArray(1024)
                var bytesRead: Int
                val endTime = System.currentTimeMillis() + durationMillis

                // RecordingStartTimer polls this flag to switch to the per-second progress
                // notification.
                downloading = true

                while (true) {
                    bytesRead = inputStream.read(dataBuffer)
                    // The loop ends at end of stream, when durationMillis has passed, or when
                    // DownloadProgressTimer.onFinish sets timeUp. Each chunk that gets written
                    // resets the retry state, so the retry limit counts only consecutive attempts
                    // that received no data.
                    if (bytesRead == -1 || System.currentTimeMillis() >= endTime || timeUp) {
                        break
                    }else{
                        retryCount = 0
                        retrying = false
                    }
                    outputStream.write(dataBuffer, 0, bytesRead)
                }
                outputStream.close()
                inputStream.close()
                timeUp = false
                downloading = false
                // RecordingObserver.onNext reads false as a finished download. The error paths
                // store true, which it treats as grounds to retry.
                AppPrefs.editor?.putBoolean("recording_status", false)
                AppPrefs.editor?.apply()
            } else {
                Log.e(
                    "Recording",
                    "Server returned HTTP ${connection.responseCode} ${connection.responseMessage}"
                )
                AppPrefs.editor?.putBoolean("recording_status", true)
                AppPrefs.editor?.apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Marks the next attempt as a retry, so the file name is kept and toasts are
            // suppressed.
            retrying = true
            downloading = false
            AppPrefs.editor?.putBoolean("recording_status", true)
            AppPrefs.editor?.apply()
            return false
        }
        return true
    }
}
