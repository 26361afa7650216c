/*
 * Deletes the playlist with the given id by calling DeletePlaylist's invoke operator.
 */
package app.jobs

import app.repository.DeletePlaylist
import com.velbevel.devplayer.viewmodels.StreamCatViewModel

suspend fun StreamCatViewModel.deletePlaylistCoroutine(
    playlistId: String,
) {
    DeletePlaylist(repository, playlistId)()
}
