/*
 * Downloads an APK from a URL into the app's private files directory on a background thread, then
 * launches the system package-installer intent on the saved file. ApkDownloadTask follows
 * AsyncTask's order. onPreExecute builds a progress dialog on the UI thread, doInBackground
 * streams the bytes and publishes percentages, onProgressUpdate redraws the dialog, and
 * onPostExecute dismisses it. On failure, onPostExecute opens the URL in an external viewer
 * instead. The progressDialog field is created in onPreExecute and read by every later callback,
 * so that callback must run first. The outer class only carries a context.
 */
package app.util

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.ui.ToastHelper
import com.velbevel.devplayer.activities.AppActivity
import com.lplay.lplayer.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class ApkUpdater(var context: Context) : AppCompatActivity() {
    class ApkDownloadTask(
        private val appContext: Context,
        private val url: String
    ) : AsyncTask<String?, Int?, Boolean?>() {
        /**
         * Fixed name, so each download replaces the previous one in the same folder, and
         * installApk rebuilds the identical path from path + fileName.
         */
        private var fileName: String = "LPlayer.apk"
        private lateinit var progressDialog: ProgressDialog
        override fun doInBackground(vararg params: String?): Boolean? {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.setRequestMethod("GET")
                connection.connect()
                // The trailing slash matters because installApk joins path and fileName by plain
                // string concatenation with no separator.
                val path = appContext.filesDir.toString() + "/Download/"
                val fileDirectory = File(path)
                fileDirectory.mkdirs()
                val outputFile = File(fileDirectory, fileName)
                // Removes any earlier download so the exists check below normally passes. If the
                // delete fails, no bytes are written, but installApk still runs on whatever file
                // was already there.
                outputFile.delete()
                if (!outputFile.exists()) {
                    val fileOutput = FileOutputStream(outputFile)
                    val inputStream = connection.inputStream
                    // Worked example: with a content length of 2,048,000 and 512,000 bytes read so
                    // far, progress is 512000 * 100 / 2048000 = 25.
                    val totalSize = connection.contentLength.toFloat()
                    var downloadedSize = 0f
                    val buffer = ByteArray(1024)
                    var bufferLength = 0
                    // read returns the byte count for this chunk, or -1 at end of stream; the also
                    // block stores it in bufferLength before the comparison.
                    while ((inputStream.read(buffer).also { bufferLength = it }) != -1) {
                        fileOutput.write(buffer, 0, bufferLength)
                        downloadedSize += bufferLength.toFloat()
                        val progress = (downloadedSize * 100 / totalSize).toInt()
                        publishProgress(progress)
                    }
                    fileOutput.close()
                    inputStream.close()
                }
                // Reached only after both streams are closed, so the installer sees the complete
                // file; any IOException before this point skips the install and returns false.
                installApk(path)
                return true
            } catch (e: MalformedURLException) {
                Log.e("DownloadApk", "Update Error: " + e.message)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Runs on the UI thread before the download starts; the dialog stays indeterminate until
         * the first progress value arrives.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = ProgressDialog(appContext)
            progressDialog.setCancelable(false)
            progressDialog.setMessage("Downloading...")
            progressDialog.isIndeterminate = true
            progressDialog.setCanceledOnTouchOutside(false)
            progressDialog.show()
        }

        /**
         * Example: a value of 42 shows "Downloading... 42%", while 100 shows "Finishing... "
         * because only values above 99 take that branch. A null value leaves the message empty but
         * still switches the bar to determinate with a maximum of 100.
         */
        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
            var currentPercentage = ""
            if (values[0] != null) {
                progressDialog.progress = values[0]!!
                if (values[0]!! > 99) currentPercentage = "Finishing... "
                else currentPercentage = "Downloading... " + values[0].toString() + "%"
            }
            progressDialog.isIndeterminate = false
            progressDialog.max = 100
            progressDialog.setMessage(currentPercentage)
        }

        /**
         * Only a false or null result shows the error toast and tries to open the URL with
         * ACTION_VIEW. If no activity can handle that intent, startActivity throws and the catch
         * shows the device-not-supported message instead.
         */
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            progressDialog.dismiss()
            if (result == null || !result) {
                Toast.makeText(appContext, "Error: Try Again", Toast.LENGTH_SHORT).show()
                try {
                    appContext.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    val message = appContext.getString(R.string.device_not_supported)
                    ToastHelper.showToast(AppActivity.AppContextHolder, CustomToast.Companion, message, 3000, 3)
                }
            }
        }

        private fun installApk(path: String) {
            val promptInstall = Intent(Intent.ACTION_VIEW)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                promptInstall.setDataAndType(
                    Uri.fromFile(File(path + fileName)),
                    "application/vnd.android.package-archive"
                )
            } else {
                val uriFromFile = FileProvider.getUriForFile(
                    appContext,
                    appContext.packageName + ".provider",
                    File(path + fileName)
                )
                promptInstall.setDataAndType(uriFromFile, "application/vnd.android.package-archive")
            }
            // NEW_TASK is needed because appContext need not be an Activity; the read-permission
            // flag lets the installer open the content URI.
            promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            appContext.startActivity(promptInstall)
        }
    }
}
