/*
 * Reads the saved external players from the repository's database.
 */
package app.repository

class ExternalPlayerListContinuation(
    private val repository: ExternalPlayerRepository,
) {
    suspend fun invokeSuspend() = repository.database.getExternalPlayers()
}
