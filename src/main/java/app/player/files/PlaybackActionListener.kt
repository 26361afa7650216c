/*
 * Handles the three buttons of the resume prompt for the file player: action 1 starts from zero,
 * action 2 reads the stored watch time for the current file from the local SQLite table, and
 * action 3 backs out. Both playback choices set isFirstPlay and write the shared static
 * PlayerActivity.seekTime before calling saveLastPlayed, so the chosen position is in place before
 * that call runs.
 */
package app.player.files

import android.annotation.SuppressLint
import app.player.PlayerActivity
import com.velbevel.ndplayer.player.FilePlayerExoActivity
import com.velbevel.ndplayer.viewmodels.PlayerViewModel
import app.callbacks.AlertBoxCallback

class PlaybackActionListener(private val player: FilePlayerExoActivity) :
    AlertBoxCallback {
    override fun onButtonClick(action: Int) {
        when (action) {
            // start from the beginning
            1 -> {
                PlayerActivity.seekTime = 0L
                player.isFirstPlay = true
                player.saveLastPlayed()
            }

            // resume from the stored watch time
            2 ->{
                player.isFirstPlay = true
                // seekTime stays 0 when no row matches or the query throws, so action 2 then
                // behaves like action 1.
                var seekTime: Long = 0
                var key: String = FilePlayerExoActivity.currentModel?.id ?: ""
                val playerViewModel: PlayerViewModel = player.viewModel
                val db = playerViewModel.repository.dbHelper.readableDatabase
                val query = "SELECT *FROM table_audio_video WHERE id=? LIMIT 1"
                try {
                    val c = db.rawQuery(query, arrayOf(key))
                    // The outer while runs at most once because of the break; the inner loop walks
                    // every row, but LIMIT 1 allows at most one, so that row's watchtime wins.
                    while (c.moveToFirst()) {
                        do {
                            @SuppressLint("Range") val watch =
                                c.getLong(c.getColumnIndex("watchtime"))

                            seekTime = watch
                        } while (c.moveToNext())
                        break
                    }
                    c.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                PlayerActivity.seekTime = seekTime
                player.saveLastPlayed()
            }
            3 -> player.onBackPressed()
        }
    }
}
