/*
 * Collects the selected parts of the repository into one JSON object and writes it as a backup,
 * either to a content URI the caller supplies or to a file in the app's backup directory. Each
 * section is read inside withContext(ioDispatcher.io), one after another, and put under its own
 * key. The finished string is then written, loading receives true or false for the outcome, and
 * the JSON is logged.
 */
package app.jobs

import android.net.Uri
import android.util.Log
import app.repository.backUpExternalPlayer
import app.repository.backUpFavorites
import app.repository.BackUpMultiUser
import app.repository.BackUpParentalControlContinuation
import app.repository.BackUpPlayListCategoryContinuation
import app.repository.BackUpPlayListContinuation
import app.repository.BackUpRecentMovieLiveContinuation
import app.repository.BackUpRecentSeries
import app.repository.settingBackup
import app.util.StorageUtils
import app.util.StreamHelper
import app.util.isAndroid11OrHigher
import com.velbevel.devplayer.viewmodels.BackUpViewModel
import com.lplay.lplayer.R
import java.io.File
import java.io.FileOutputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun BackUpViewModel.backUpLambda(
    isFavoriteSelect: Boolean,
    isPlayListSelect: Boolean,
    isEpgRecentSelect: Boolean,
    isExternalPlayerSelect: Boolean,
    isParentalControl: Boolean,
    isSettingSelect: Boolean,
    uri: Uri?
) {
    val jsonObject = JSONObject()

    repository.apply {
        // The user list is stored under multi_users on every run, whatever the flags say; every
        // other key appears only when its flag is true, so a restore must treat those keys as
        // optional.
        jsonObject.put(
            "multi_users",
            withContext(ioDispatcher.io) { BackUpMultiUser(this@apply)(this) }
        )

        if (isFavoriteSelect) {
            jsonObject.put(
                "table_favorite",
                withContext(ioDispatcher.io) { backUpFavorites() }
            )
        }

        if (isPlayListSelect) {

            // Categories and streams are both fetched before either is put, and an exception from
            // a fetch leaves this function before anything is written.
            val playListCategory =
                withContext(ioDispatcher.io) { BackUpPlayListCategoryContinuation(this@apply).backUpPlayListCategory() }
            val epgRecent = withContext(ioDispatcher.io) { BackUpPlayListContinuation(this@apply).backUpPlayList() }

            jsonObject.put("table_playlist_categories", playListCategory)
            jsonObject.put("table_playlist_stream", epgRecent)
        }

        if (isEpgRecentSelect) {

            val recentWatchesLiveAndMovie =
                withContext(ioDispatcher.io) { BackUpRecentMovieLiveContinuation(this@apply).backUpRecentMovieLive() }
            val recentWatchesSeries =
                withContext(ioDispatcher.io) { BackUpRecentSeries(this@apply)() }

            jsonObject.put("table_recent_watches", recentWatchesLiveAndMovie)
            jsonObject.put("table_series_recent_watch", recentWatchesSeries)
        }

        if (isExternalPlayerSelect) {
            jsonObject.put(
                "table_external_player",
                withContext(ioDispatcher.io) { backUpExternalPlayer() }
            )
        }

        if (isParentalControl) {
            jsonObject.put(
                "table_parental_control",
                withContext(ioDispatcher.io) { BackUpParentalControlContinuation(this@apply).backUpParentalControl() }
            )
        }

        if (isSettingSelect) {
            jsonObject.put("settings", withContext(ioDispatcher.io) { settingBackup() })
        }
    }

    val getString = jsonObject.toString()

    // With a URI, the JSON text is written as raw bytes (Kotlin's toByteArray uses UTF-8) through
    // a file descriptor opened in write mode.
    uri?.let { backupUri ->
        val isSuccess = try {
            contentResolver.let {
                val pfd = contentResolver.openFileDescriptor(backupUri, "w")
                pfd?.let {
                    val fileOutputStream = FileOutputStream(it.fileDescriptor)
                    fileOutputStream.write(getString.toByteArray())

                    // let's close the file now.
                    fileOutputStream.close()
                    pfd.close()
                    toast.showBackupCompleted(backupUri.path)
                    true
                } ?: kotlin.run {
                    // A null descriptor reports false without showing any toast.
                    false
                }
            }
        } catch (e: Exception) {
            // Any exception from opening, writing or closing shows the backup error toast and
            // reports false.
            toast.showError(R.string.backup_error)
            e.printStackTrace()
            false
        }
        loading.value = isSuccess
    } ?: kotlin.run {
        // Without a URI, isSuccess starts true and is cleared when the backup directory is missing
        // or a step throws; neither case shows a toast.
        var isSuccess = true
        try {
            val mPath = StorageUtils.getBackUpDirectory()
            if (File(mPath).exists().not()) {
                isSuccess = false
            } else {
                // On Android 11 or higher the file name carries a timestamp, so each backup gets
                // its own file; otherwise the path comes from getBackUpFilePath(null) and the file
                // is created before writing.
                val filePath = if (isAndroid11OrHigher()) {
                    StorageUtils.getBackUpFilePath(
                        fileName = "backup${StreamHelper.getTimestamp()}.dev"
                    )
                } else {
                    StorageUtils.getBackUpFilePath(null).apply {
                        val file = File(this)
                        file.deleteOnExit()
                        file.createNewFile()
                    }
                }

                val fileOutputStream = FileOutputStream(filePath)

                // ObjectOutputStream stores the string in Java serialization form rather than as
                // the plain JSON text the URI branch writes; use closes it together with the
                // FileOutputStream beneath it.
                val objectOutputStream = ObjectOutputStream(fileOutputStream)
                objectOutputStream.use { it.writeObject(getString) }

                toast.showBackupCompleted(filePath)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            isSuccess = false
        }
        loading.value = isSuccess
    }

    // The full JSON is logged after either branch, including when writing failed.
    Log.i("backup file result", "backup->$jsonObject")
}
