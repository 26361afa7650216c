/*
 * Returns the multi-user database's user list, read on the IO dispatcher; the result may be null.
 */
package app.repository

import com.velbevel.devplayer.models.MultiUserDBModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LogRepositoryImp.getAllUserList():ArrayList<MultiUserDBModel>?  = withContext(Dispatchers.IO) {
    return@withContext multiUserDb.getUsers()

}
