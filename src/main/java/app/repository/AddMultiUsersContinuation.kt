/*
 * Coroutine step that inserts one multi-user record through the repository's multiUserDb and
 * returns insertUser's Boolean unchanged.
 */
package app.repository

import com.velbevel.devplayer.models.MultiUserDBModel
import kotlinx.coroutines.CoroutineScope

class AddMultiUsersContinuation(
    val impl: LogRepositoryImp,
    val multiUserDBModel: MultiUserDBModel
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean =
        impl.multiUserDb.insertUser(multiUserDBModel)
}
