/*
 * Coroutine step that reports, through multiUserDb.userExists, whether the given user record is
 * already stored.
 */
package app.repository

import com.velbevel.devplayer.models.MultiUserDBModel
import kotlinx.coroutines.CoroutineScope

class CheckRegistrationContinuation(
    val impl: LogRepositoryImp,
    val user: MultiUserDBModel
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean =
        impl.multiUserDb.userExists(user)
}
