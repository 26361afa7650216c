package app.jobs

import android.net.Uri
import android.util.Log
import app.repository.BackUpExternalPlayerSuspend
import app.repository.BackUpFavoritesSuspend
import app.repository.BackUpMultiUser
import app.repository.BackUpParentalControlContinuation
import app.repository.BackUpPlayListCategoryContinuation
import app.repository.BackUpPlayListContinuation
import app.repository.BackUpRecentMovieLiveContinuation
import app.repository.BackUpRecentSeries
import app.repository.SettingBackupContinuation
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
        jsonObject.put(
            "multi_users",
            withContext(ioDispatcher.io) { BackUpMultiUser() }
        )

        if (isFavoriteSelect) {
            jsonObject.put(
                "table_favorite",
                withContext(ioDispatcher.io) { BackUpFavoritesSuspend() }
            )
        }

        if (isPlayListSelect) {

            val playListCategory =
                withContext(ioDispatcher.io) { BackUpPlayListCategoryContinuation() }
            val epgRecent = withContext(ioDispatcher.io) { BackUpPlayListContinuation() }

            jsonObject.put("table_playlist_categories", playListCategory)
            jsonObject.put("table_playlist_stream", epgRecent)
        }

        if (isEpgRecentSelect) {

            val recentWatchesLiveAndMovie =
                withContext(ioDispatcher.io) { BackUpRecentMovieLiveContinuation() }
            val recentWatchesSeries =
                withContext(ioDispatcher.io) { BackUpRecentSeries() }

            jsonObject.put("table_recent_watches", recentWatchesLiveAndMovie)
            jsonObject.put("table_series_recent_watch", recentWatchesSeries)
        }

        if (isExternalPlayerSelect) {
            jsonObject.put(
                "table_external_player",
                withContext(ioDispatcher.io) { BackUpExternalPlayerSuspend() }
            )
        }

        if (isParentalControl) {
            jsonObject.put(
                "table_parental_control",
                withContext(ioDispatcher.io) { BackUpParentalControlContinuation() }
            )
        }

        if (isSettingSelect) {
            jsonObject.put("settings", withContext(ioDispatcher.io) { SettingBackupContinuation() })
        }
    }

    val getString = jsonObject.toString()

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
                    false
                }
            }
        } catch (e: Exception) {
            toast.showError(R.string.backup_error)
            e.printStackTrace()
            false
        }
        loading.value = isSuccess
    } ?: kotlin.run {
        var isSuccess = true
        try {
            val mPath = StorageUtils.getBackUpDirectory()
            if (File(mPath).exists().not()) {
                isSuccess = false
            } else {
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

                val objectOutputStream = ObjectOutputStream(fileOutputStream)
                objectOutputStream.writeObject(getString)

                toast.showBackupCompleted(filePath)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            isSuccess = false
        }
        loading.value = isSuccess
    }

    Log.i("backup file result", "backup->$jsonObject")
}
