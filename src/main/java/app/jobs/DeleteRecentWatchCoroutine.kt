/*
 * Deletes one recent-watch entry by id, then shows the success toast without checking any result
 * of the delete.
 */
package app.jobs

import app.repository.DeleteUserRecentWatch
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.lplay.lplayer.R

suspend fun StreamCatViewModel.deleteRecentWatchCoroutine(
    recentWatchId: String,
) {
    DeleteUserRecentWatch(repository, recentWatchId)()
    toastMaker.showShortMessage(R.string.delete_successfully)
}
