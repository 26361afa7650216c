/*
 * Delegates to the stream database to reset its tables.
 */
package app.repository

class DropAllTable(private val appRepository: AppRepository) {
    suspend operator fun invoke() {
        appRepository.streamDatabase.resetTables()
    }
}
