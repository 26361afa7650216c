/*
 * Turns raw file data into display text: byte counts into MB or GB strings, millisecond strings
 * into hh:mm:ss, and a path into its modification time. folderSize totals the bytes in a directory
 * tree, and every function is stateless.
 */
package app.files

import android.annotation.SuppressLint
import app.util.parseIntOrZero
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

object FileFormatUtils {

    /**
     * Converts bytes to MB rounded to two decimals, switching to GB above 1024 MB. For example,
     * 1572864 bytes gives 1.5 MB and 2147483648 bytes gives 2.0 GB.
     */
    fun formatSize(size: Float): String {
        val fileSize = size / 1024 / 1024
        return if (fileSize > 1024) {
            Math.round((fileSize / 1024).times(100.0)).div(100.0).toFloat().toString() + " GB"
        } else
            Math.round((fileSize).times(100.0)).div(100.0).toFloat().toString() + " MB"
    }

    /**
     * Sums file lengths recursively; a missing path or an unlistable directory adds 0.
     */
    fun folderSize(directory: File): Long {
        var length: Long = 0
        if (directory.exists()) {
            directory.listFiles()?.let { files ->
                for (file in files) {
                    length += if (file.isDirectory)
                        folderSize(file)
                    else
                        file.length()
                }
            }
        }
        return length
    }

    @SuppressLint("DefaultLocale")
    fun formatDuration(duration: String?): String {
        // For example, 3725000 ms gives 01:02:05; hours are not wrapped at 24.
        return if (duration.isNullOrEmpty()) {
            ""
        } else {
            val duration = parseIntOrZero(duration)
            String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(duration.toLong()),
                TimeUnit.MILLISECONDS.toMinutes(duration.toLong()) -
                        TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(duration.toLong())
                        ),
                TimeUnit.MILLISECONDS.toSeconds(duration.toLong()) -
                        TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(duration.toLong())
                        )
            )
        }
    }

    fun formatLastModified(path: String): String {
        return try {
            val file = File(path)
            // A missing file has a lastModified of 0, which formats as the epoch instead of
            // failing.
            SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault()).format(file.lastModified())
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
