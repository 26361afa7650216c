/*
 * Asks the parent database whether the given category key is locked for the given parental PIN.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

class CheckCategoryLocked(
    private val repository: AppRepository,
    private val categoryKey: String,
    private val parentalPin: String
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        return  repository.parentDatabase.isCategoryLocked(categoryKey, parentalPin)
    }
}
