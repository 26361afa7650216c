/*
 * Deletes the parental-control entry for one category id under the current user and reports
 * whether any row was removed. Exceptions are printed, logged and turned into false.
 */
package app.repository

import app.prefs.AppPrefs
import app.ui.click.logError

class AppDeleteParentalControlCategoryContinuation(
    private val repository: AppRepository,
    private val categoryId: String
) {
    suspend fun deleteParentalControlCategory(): Boolean {
        var deleteParentCategory = false
        repository.parentDatabase.run {
            try {
                database = writableDatabase
                // Both conditions must match, so the same category id stored for another user
                // stays in place, and a null database gives 0 rows.
                val i = database?.delete(
                    "table_parental_control",
                    "category_id=?" +
                            " AND userid=?",
                    arrayOf(
                        categoryId,
                        AppPrefs.prefs?.getString(
                            "userId",
                            "-1"
                        ) ?: "-1"
                    )
                ) ?: 0
                if (i > 0)
                    deleteParentCategory = true
            } catch (e: Exception) {
                e.printStackTrace()
                logError("${e.cause}")
            }
        }
        return deleteParentCategory
    }
}
