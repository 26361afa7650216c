/*
 * Builds the app's storage paths under a LPlayer folder and loads images with Glide.
 * getAppDirectory chooses the base location by API level and creates the folder. Each subfolder
 * getter calls it first, so the parent exists before the child is made. Failed directory creation
 * is not reported; the path string is returned either way.
 */
package app.util

import android.content.Context
import android.os.Build
import android.os.Environment
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lplay.lplayer.R
import java.io.File

object StorageUtils {

    fun getAppDirectory(): String {
        // From API 30 on, the folder lives under the public Documents directory; older versions
        // use the root of external storage.
        val directoryPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val documentsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).path
            "$documentsDirectory${File.separator}LPlayer"
        } else {
            @Suppress("DEPRECATION")
            val externalStorageDirectory = Environment.getExternalStorageDirectory().toString()
            "$externalStorageDirectory${File.separator}LPlayer"
        }
        val directory = File(directoryPath)
        if (!directory.exists()) {
            // mkdir creates only the last path segment and its result is ignored, so a missing
            // base directory leaves the folder uncreated.
            directory.mkdir()
        }
        return directoryPath
    }

    fun getBackUpDirectory(): String {
        // Calling getAppDirectory here makes sure LPlayer exists, since mkdir will not create
        // parent folders.
        val directoryPath = "${getAppDirectory()}${File.separator}BackUp"
        val directory = File(directoryPath)
        if (!directory.exists()) {
            directory.mkdir()
        }
        return directoryPath
    }

    fun getRecordingDirectory(): String {
        val directoryPath = "${getAppDirectory()}${File.separator}Recording"
        val directory = File(directoryPath)
        if (!directory.exists()) {
            directory.mkdir()
        }
        return directoryPath
    }

    fun getVpnDirectory(): String {
        val directoryPath = "${getAppDirectory()}${File.separator}VPN"
        val directory = File(directoryPath)
        if (!directory.exists()) {
            directory.mkdir()
        }
        return directoryPath
    }

    fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
        try {
            // A null context, null or empty url, or null imageView skips loading without error.
            if (context != null && !url.isNullOrEmpty() && imageView != null) {
                // thumbnail(0.2f) asks Glide for a copy at 20% size to show while the full image
                // loads.
                Glide.with(context)
                    .load(url)
                    .thumbnail(0.2f)
                    .into(imageView)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun showSorryPlaceholder(context: Context?, imageView: ImageView?) {
        if (context != null && imageView != null) {
            try {
                Glide.with(context)
                    .asGif()
                    .load(R.drawable.sorrygif)
                    .into(imageView)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Also creates the BackUp folder as a side effect of getBackUpDirectory.
     */
    fun getBackUpFilePath(fileName: String?): String {
        val backUpDir = getBackUpDirectory()
        return StringBuilder().apply {
            append(backUpDir)
            append(File.separator)
            // A null or empty name falls back to "backup.dev", so the result is never just the
            // folder path; "a.db" gives ".../LPlayer/BackUp/a.db".
            val name = if (fileName.isNullOrEmpty()) "backup.dev" else fileName
            append(name)
        }.toString()
    }
}
