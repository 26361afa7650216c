package progress

import app.repo.AddAudioVideoSuspend
import app.repo.DeleteWatchTimeSuspend
import com.velbevel.ndplayer.models.FileModel
import com.velbevel.ndplayer.viewmodels.PlayerViewModel

/**
 * Keeps the watch position of a local file in `table_audio_video`: the old row is dropped, and a new one
 * is written unless the file played to its end.
 */
suspend fun savePlaybackPositionCoroutine(
    model: FileModel?,
    viewModel: PlayerViewModel,
    playWhenReady: Boolean,
    mediaType: String,
    isFinished: Boolean,
    currentPosition: Long
) {
    val fileModel = model ?: return
    val repository = viewModel.repository
    DeleteWatchTimeSuspend(repository, fileModel.id)()
    if (!isFinished && currentPosition > 0) {
        fileModel.type = mediaType
        fileModel.watchTime = currentPosition
        AddAudioVideoSuspend(repository, fileModel)()
    }
}
