/*
 * Deletes the external player row for one package name and reports whether any row was removed.
 */
package app.repository

class RemoveExternalPlayerContinuation(
    private val repository: ExternalPlayerRepository,
    private val packageName: String,
) {
    suspend fun invokeSuspend(): Boolean {
        var result = false
        try {
            val playerDataBase = repository.database
            val writableDatabase = playerDataBase.writableDatabase
            // The writable handle is stored back on the database object before the delete; a null
            // handle counts as zero rows deleted.
            playerDataBase.database = writableDatabase
            result = (writableDatabase?.delete("table_external_player", "packagename=?", arrayOf(packageName)) ?: 0) > 0
        } catch (e: Exception) {
            // a failed delete is reported as false
        }
        return result
    }
}
