/*
 * Coroutine step that saves a list of stream entries for one type and returns insertStreams'
 * Boolean. When replaceAll is set and the type is not "backdrop", it first drops that type's table
 * and reruns the database's onCreate, so the insert lands in a fresh table.
 */
package app.repository

import app.ui.click.logError
import com.velbevel.devplayer.models.StreamDataModel
import kotlinx.coroutines.CoroutineScope
import prefs.QueryBuilder

class AddAllStreamDataContinuation(
    val type: String,
    val replaceAll: Boolean,
    val appRepository: AppRepository,
    val streamDataList: ArrayList<StreamDataModel>
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        if (type != "backdrop" && replaceAll) {
            val streamDatabase = appRepository.streamDatabase
            try {
                streamDatabase.database = streamDatabase.writableDatabase
                val tableName = QueryBuilder.getTableName(type)
                // Drop and recreate the table so it starts empty
                streamDatabase.database?.let {
                    it.execSQL("DROP TABLE IF EXISTS $tableName")
                    streamDatabase.onCreate(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                streamDatabase.logError("${e.cause}")
            }
        }
        return appRepository.streamDatabase.insertStreams(
            streamDataList,
            type,
            false
        )
    }
}
