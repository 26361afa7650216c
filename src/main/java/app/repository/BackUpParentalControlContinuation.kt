/*
 * Turns the parental-control categories fetched with "all" and false into a JSON array. Each
 * category becomes an object with userid, category_id, category_name and category_type keys, and
 * no categories gives null instead of an empty array.
 */
package app.repository

import org.json.JSONArray
import org.json.JSONObject

class BackUpParentalControlContinuation(
    private val repository: BackUpRepository
) {
    suspend fun backUpParentalControl(): JSONArray? {
        var parentalControlList = repository.parentalControlDatabase.getCategories(
            "all", false
        )
        // Callers must check for null separately, because an empty backup is never returned as an
        // empty array.
        if (parentalControlList.size == 0) {
            return null
        } else {
            val mJsonArray = JSONArray()
            for (json in parentalControlList) {
                val jsonObject = JSONObject()
                jsonObject.put(
                    "userid",
                    json.userId
                )
                jsonObject.put(
                    "category_id",
                    json.categoryId
                )
                jsonObject.put(
                    "category_name",
                    json.categoryName
                )
                jsonObject.put(
                    "category_type",
                    json.categoryType
                )
                // One object is added per category, in the order getCategories returned them.
                mJsonArray.put(jsonObject)
            }
            return mJsonArray
        }
    }
}
