/*
 * Reads backup JSON from a content Uri or a file path and starts clear, back-up and restore jobs.
 * Both readers join the lines and keep the text from the first brace on. Any exception prints a
 * stack trace, shows the unable-to-restore toast and yields an empty string.
 */
package com.velbevel.devplayer.viewmodels

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.epg2.ToastMaker
import app.jobs.backUpLambda
import app.jobs.clearAppDataLambda
import app.jobs.restoreBackupCoroutine
import kotlinx.coroutines.launch
import app.repository.BackUpRepository
import com.lplay.lplayer.R
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader

class BackUpViewModel(
    val repository: BackUpRepository,
    val toast: ToastMaker,
    val contentResolver: ContentResolver
) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    val failure = MutableLiveData<Boolean>()

    /**
     * A null uri skips reading, and the elvis turns the null let result into an empty string with
     * no toast.
     */
    fun readBackupFromUri(uri: Uri?): String = try {
        uri?.let { fileUri ->
            val inputStream = contentResolver.openInputStream(fileUri)
            val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            val jsonBuilder = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                jsonBuilder.append(line)
            }
            jsonBuilder.substring(jsonBuilder.indexOf("{"))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        toast.showError(R.string.unable_to_restore)
        ""
    } ?: ""


    fun readBackupFromFile(filePath: String): String = try {
        val inputStream = FileInputStream(filePath)
        val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
        val jsonBuilder = StringBuilder()
        var line: String?
        while (reader.readLine().also { line = it } != null) jsonBuilder.append(line)
        jsonBuilder.substring(jsonBuilder.indexOf("{"))
    } catch (e: Exception) {
        e.printStackTrace()
        toast.showError(R.string.unable_to_restore)
        ""
    }

    fun clearAppData() {
        // Launched in viewModelScope, so the job is cancelled when the view model is cleared.
        viewModelScope.launch { clearAppDataLambda() }
    }

    fun backUpAppData(
        favorite: Boolean, playlist: Boolean, recentWatch: Boolean, externalPlayer: Boolean,
        parental: Boolean, settings: Boolean, uri: Uri?
    ) {
        viewModelScope.launch { backUpLambda(favorite, playlist, recentWatch, externalPlayer, parental, settings, uri) }
    }

    fun restoreBackupAppData(
        path: String?, favorite: Boolean, playlist: Boolean, recentWatch: Boolean, externalPlayer: Boolean,
        parental: Boolean, settings: Boolean, uri: Uri?
    ) = restoreBackupCoroutine(uri, this, favorite, playlist, recentWatch, externalPlayer, parental, settings, path ?: "")
}
