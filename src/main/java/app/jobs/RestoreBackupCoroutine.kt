/*
 * Restores a JSON backup in the backup view model's scope, reading it from a URI or else a file
 * path, and reports the outcome through the loading LiveData. The multi-user section is required
 * and is restored first; if it is missing, or its restore returns false, nothing else runs. Each
 * optional table is then restored only when its flag is set and its key is present. Every section
 * after favourites has its own catch, so a failure there is only logged and later sections still
 * run.
 */
package app.jobs

import android.net.Uri
import com.velbevel.devplayer.viewmodels.BackUpViewModel
import app.repository.RecentSeriesRestoreContinuation
import app.repository.RestoreExternalPlayer
import app.repository.RestoreMultiUser
import app.repository.restoreSettings
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.json.JSONObject

fun restoreBackupCoroutine(
    uri: Uri?,
    viewModel: BackUpViewModel,
    restoreFavourite: Boolean,
    restorePlaylist: Boolean,
    restoreRecentWatch: Boolean,
    restoreExternal: Boolean,
    restoreParental: Boolean,
    restoreSettings: Boolean,
    filePath: String
) {
    viewModel.viewModelScope.launch {
        // The URI takes precedence; filePath is read only when uri is null.
        val fileContent = if (uri != null) viewModel.readBackupFromUri(uri) else viewModel.readBackupFromFile(filePath)
        // Null or empty content ends the job with loading set to false and touches no data.
        if (fileContent.isNullOrEmpty()) {
            viewModel.loading.value = false
            return@launch
        }

        try {
            val jsonObject = JSONObject(fileContent)
            
            if (!jsonObject.has("multi_users")) {
                viewModel.loading.value = false
                return@launch
            }

            val multiUserArray = jsonObject.getJSONArray("multi_users")
            // RestoreMultiUser is invoked as a function, and its boolean result gates every later
            // restore.
            val flag = RestoreMultiUser(viewModel.repository, multiUserArray)()

            if (!flag) {
                viewModel.loading.value = false
                return@launch
            }

            // Favourites sit outside any inner try, so a failure here goes to the outer catch,
            // sets loading to false and skips all later sections.
            if (restoreFavourite && jsonObject.has("table_favorite")) {
                val array = jsonObject.getJSONArray("table_favorite")
                viewModel.repository.restoreStream(array, "favourite")
            }

            try {
                if (restorePlaylist) {
                    if (jsonObject.has("table_playlist_stream")) {
                        val array = jsonObject.getJSONArray("table_playlist_stream")
                        viewModel.repository.restoreStream(array, "playlist")
                    }
                    if (jsonObject.has("table_playlist_categories")) {
                        val array = jsonObject.getJSONArray("table_playlist_categories")
                        // Playlist categories and parental control both go through
                        // restorePlaylistCat, told apart only by the table name passed in.
                        viewModel.repository.restorePlaylistCat(array, "table_playlist_categories")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (restoreRecentWatch) {
                    if (jsonObject.has("table_recent_watches")) {
                        val array = jsonObject.getJSONArray("table_recent_watches")
                        viewModel.repository.restoreStream(array, "recent_watch_movie")
                    }
                    if (jsonObject.has("table_series_recent_watch")) {
                        val array = jsonObject.getJSONArray("table_series_recent_watch")
                        // The series recent-watch table uses its own continuation, not
                        // restoreStream.
                        RecentSeriesRestoreContinuation(viewModel.repository, array).invokeSuspend()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (restoreExternal && jsonObject.has("table_external_player")) {
                    val array = jsonObject.getJSONArray("table_external_player")
                    RestoreExternalPlayer(viewModel.repository, array)()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (restoreParental && jsonObject.has("table_parental_control")) {
                    val array = jsonObject.getJSONArray("table_parental_control")
                    viewModel.repository.restorePlaylistCat(array, "table_parental_control")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (restoreSettings && jsonObject.has("settings")) {
                    val settingsObject = jsonObject.getJSONObject("settings")
                    viewModel.repository.restoreSettings(settingsObject)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // This is set to true once all sections have run, even if some inner sections failed
            // and were only logged.
            viewModel.loading.value = true

        } catch (e: Exception) {
            // Reached on malformed JSON or on a failure in the multi-user or favourites step.
            e.printStackTrace()
            viewModel.loading.value = false
        }
    }
}
