/*
 * Returns a new list, in input order, of the streams whose name contains the query ignoring case
 * or whose number as text contains it; an empty query matches every stream.
 */
package app.repository

import com.velbevel.devplayer.models.StreamDataModel

class StreamFilterContinuation(private val streams: ArrayList<StreamDataModel>, private val query: String) {
    fun invokeSuspend(): ArrayList<StreamDataModel> {
        val filteredList = ArrayList<StreamDataModel>()

        for (model in streams) {
            val name = (model.name ?: "").lowercase()
            val queryLower = query.lowercase()
            // Examples: query news matches name BBC News, query 5 matches num 105, and a null name
            // is treated as empty.
            if (name.contains(queryLower) || (model.name ?: "").contains(query) || model.num.toString().contains(query)) {
                filteredList.add(model)
            }
        }

        return filteredList
    }
}
