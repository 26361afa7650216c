/*
 * Drops all tables through DropAllTable on the import repository's IO dispatcher, suspending until
 * it is done.
 */
package app.jobs

import app.repository.DropAllTable
import com.velbevel.devplayer.viewmodels.ImportViewModel
import kotlinx.coroutines.withContext

suspend fun ImportViewModel.dropAllTableTask(){
    withContext(importRepository.dispatchers.io) { DropAllTable(importRepository)() }
}
