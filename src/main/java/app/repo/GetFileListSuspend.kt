/*
 * Returns the cached files of one folder from FileCache: "type_video" selects videos and any other
 * type selects audios. The cache must be filled first, as GetFolderListSuspend does.
 */
package app.repo

import app.cache.FileCache
import com.velbevel.ndplayer.models.FileModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFileListSuspend(
    private val type: String,
    private val folderId: String
) {

    suspend operator fun invoke(): ArrayList<FileModel> = withContext(Dispatchers.IO) {
        val list = if (type == "type_video") {
            FileCache.videos
        } else {
            FileCache.audios
        }

        // A null cache yields an empty list, and the result is a new ArrayList the caller can
        // change.
        ArrayList(list?.filter { it.folderId == folderId } ?: emptyList())
    }
}
