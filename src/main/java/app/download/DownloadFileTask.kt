package app.download

import android.content.Context
import android.os.AsyncTask
import java.io.File

/**
 * Downloads the first URL given to execute() to [savePath] and tells the listener.
 */
@Suppress("DEPRECATION")
class DownloadFileTask(
    val savePath: String,
    val context: Context,
    val listener: DownloadTask.DownloadListener?
) : AsyncTask<String, Void, File?>() {

    override fun doInBackground(vararg urls: String?): File? {
        val url = urls.firstOrNull() ?: return null
        return DownloadTask.download(url, File(savePath))
    }

    override fun onPostExecute(result: File?) {
        listener?.onDownloadComplete(result)
    }
}
