/*
 * Builds a JSON array from the stream database's playlist categories, one object per category
 * holding its user id, category id, name and type. It returns null when no categories come back.
 */
package app.repository

import org.json.JSONArray
import org.json.JSONObject

class BackUpPlayListCategoryContinuation(
    private val repository: BackUpRepository
) {
    suspend fun backUpPlayListCategory(): JSONArray? {
        // Reads the "playlist_category" table with "all" and the flag true, and the effect of
        // these arguments is decided by getCategories.
        val playlistCategoryList = repository.streamDatabase.getCategories(
            "playlist_category", "all", true
        )
        // A null result, not an empty array, means there is nothing to back up.
        if (playlistCategoryList.size == 0) {
            return null
        } else {
            val mJsonArray = JSONArray()
            for (json in playlistCategoryList) {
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
                mJsonArray.put(jsonObject)
            }
            return mJsonArray
        }
    }
}
