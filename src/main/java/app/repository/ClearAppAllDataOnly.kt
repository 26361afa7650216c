/*
 * Wipes local app data in a fixed order. It recreates the stream, multi-user and external-player
 * tables, clears session data and category caches, then resets the recent-watch and
 * parental-control tables.
 */
package app.repository

import app.ui.click.ErrorLogger
import app.util.clearAllSessionData
import app.util.clearCategoryCaches

class ClearAppAllDataOnly(private val backUpRepository: BackUpRepository) {
    suspend operator fun invoke(): Boolean {
        backUpRepository.streamDatabase.dropAndRecreate()
        val backupVal = backUpRepository.multiUserDataBase
        try {
            // The writable handle is cached on the helper before the drop, so later calls through
            // its database field use the same connection. A failure here is printed and logged but
            // does not stop the remaining resets.
            backupVal.writableDatabase.also {
                backupVal.database = it
            }?.also {
                it.execSQL("DROP TABLE IF EXISTS multi_users")
                backupVal.onCreate(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.log(backupVal, "${e.cause}")
        }
        val externalPlayerDatabase = backUpRepository.externalPlayerDatabase
        // A new handle is opened only when none is cached.
        if (externalPlayerDatabase.database == null) {
            externalPlayerDatabase.database = externalPlayerDatabase.writableDatabase
        }
        try {
            externalPlayerDatabase.database?.also {
                it.execSQL("DROP TABLE IF EXISTS table_external_player")
                externalPlayerDatabase.onCreate(it)
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
        clearAllSessionData()
        clearCategoryCaches()
        val recentWatchDatabase = backUpRepository.recentWatchDatabase
        recentWatchDatabase.resetTables()
        val parentalControlDatabase = backUpRepository.parentalControlDatabase
        // The returned Boolean reflects only the parental-control reset; the earlier steps report
        // nothing.
        return parentalControlDatabase.resetTables()
    }
}
