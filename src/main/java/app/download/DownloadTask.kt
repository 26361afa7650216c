package app.download

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object DownloadTask {

    interface DownloadListener {
        fun onDownloadComplete(file: File?)
    }

    // Saves the body of the URL to the file; the file, or null when the download fails
    fun download(url: String, file: File): File? {
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
            file.parentFile?.mkdirs()
            connection.inputStream.use { input -> FileOutputStream(file).use { output -> input.copyTo(output) } }
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } finally {
            connection?.disconnect()
        }
    }
}
