package app.repo

import app.coroutines.DispatcherProvider
import app.files.ResolverHolder
import app.storage.PlayerDatabaseHelper
import com.velbevel.ndplayer.models.FolderModel
import kotlinx.coroutines.withContext

/** The local-media repository of the ndplayer screens: MediaStore folders/files and the watch-time table. */
class CategoryRepository(
    val dbHelper: PlayerDatabaseHelper,
    val dispatchers: DispatcherProvider,
    val resolverHolder: ResolverHolder
) {

    suspend fun getFolderListSuspend(type: String): ArrayList<FolderModel> =
        withContext(dispatchers.io) { GetFolderListSuspend(this@CategoryRepository, type)() ?: ArrayList() }
}
