/*
 * Scans MediaStore for audio or video on the IO dispatcher and builds a FileModel for each
 * non-empty file. It also builds one FolderModel per distinct bucket name, stores both lists in
 * FileCache for the type and returns the folders. If the query or a read throws, it returns null
 * and leaves the cache unchanged.
 */
package app.repo

import android.database.Cursor
import android.provider.MediaStore
import app.cache.FileCache
import com.velbevel.ndplayer.models.FileModel
import com.velbevel.ndplayer.models.FolderModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class GetFolderListSuspend(
    private val repo: CategoryRepository,
    private val type: String
) {

    suspend operator fun invoke(): ArrayList<FolderModel>? = withContext(Dispatchers.IO) {
        val holder = repo.resolverHolder
        try {
            val fileModels = ArrayList<FileModel>()
            // Only "type_audio" selects audio; every other type value queries video.
            val uri = if (type == "type_audio") {
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }

            val projection = arrayOf(
                MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DURATION,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Audio.Media._ID
            )


            // A null cursor skips the loop, so empty lists are cached and returned.
            val cursor: Cursor? = holder.resolver.query(uri, projection, null, null, null)
            val folderName = ArrayList<FolderModel>()
            val uniqueFolder = HashSet<String>()

            cursor?.let {
                while (it.moveToNext()) {
                    // A null path becomes "Unknown", a File that doesn't exist, so its length of 0
                    // drops the row.
                    var filePath = it.getString(it.getColumnIndex(MediaStore.MediaColumns.DATA)) ?: "Unknown"
                    val file = File(filePath)

                    // skip empty or missing files
                    if (file.length() > 0) {
                        val fileModel = FileModel().apply {
                            path = filePath
                            this.file = file
                            name = it.getString(it.getColumnIndex(MediaStore.MediaColumns.TITLE)) ?: "Unknown"
                            duration = it.getString(it.getColumnIndex(MediaStore.MediaColumns.DURATION)) ?: ""
                            id = it.getString(it.getColumnIndex(MediaStore.Audio.Media._ID)) ?: "Unknown"
                            type = this@GetFolderListSuspend.type
                            this.folderName =
                                it.getString(it.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)) ?: "Internal Storage"
                            folderId = it.getString(it.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)) ?: "Unknown"
                        }

                        fileModels.add(fileModel)
                        // Folders are deduplicated by name, not id, so when two buckets share a
                        // name only the first seen keeps its folderId. Files of the other bucket
                        // are still cached but no folder lists them.
                        if (!uniqueFolder.contains(fileModel.folderName) && !fileModel.folderName.equals("Internal Storage", ignoreCase = true)) {
                            uniqueFolder.add(fileModel.folderName)
                            folderName.add(FolderModel().apply {
                                this.folderName = fileModel.folderName
                                folderId = fileModel.folderId
                                type = this@GetFolderListSuspend.type
                            })
                        }
                    }
                }
                cursor.close()
            }

            // This replaces the cached lists for this type with the results of this scan.
            FileCache.save(type, fileModels, folderName)
            folderName
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
