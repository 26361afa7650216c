/*
 * Coroutine step that writes a new parental-control password into table_parental_controls_password
 * for the user id kept in AppPrefs and reports whether any row changed. It only updates existing
 * rows, so nothing is inserted when that user has no row yet.
 */
package app.repository

import android.content.ContentValues
import app.ui.click.logError
import kotlinx.coroutines.CoroutineScope
import app.prefs.AppPrefs

class UpdateParentalPasswordContinuation(
    val repository: AppRepository,
    val passwordValue: String
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val parentDatabase = repository.parentDatabase
        var parentalPasswordUpdateCount = -1

        try {
            parentDatabase.database = parentDatabase.writableDatabase
            val cv = ContentValues()
            cv.put("password", passwordValue)
            parentDatabase.database?.let {
                // Falls back to "-1" when no user is stored
                val userId = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
                parentalPasswordUpdateCount = it.update(
                    "table_parental_controls_password",
                    cv,
                    "userid=?",
                    arrayOf(userId)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            parentDatabase.logError("${e.cause}")
            return false
        }
        // This is true only when at least one row matched. A missing database leaves the count at
        // -1, which gives false.
        return parentalPasswordUpdateCount > 0
    }
}
