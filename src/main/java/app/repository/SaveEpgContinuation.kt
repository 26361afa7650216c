/*
 * Replaces the whole epg table with the given entries inside one transaction. It clears the table,
 * inserts a row per entry, then marks the transaction successful. An exception leaves the
 * transaction unmarked, and closeTransaction runs in every case.
 */
package app.repository

import android.content.ContentValues

import app.model2.EpgEntry

class SaveEpgContinuation(
    private val repository: AppRepository,
    private val epgList: ArrayList<EpgEntry>?,
) {
    suspend fun invokeSuspend() {
        val epgDataBase = repository.epgDataBase
        try {
            epgDataBase.database = epgDataBase.writableDatabase
            epgDataBase.database?.beginTransaction()
            epgDataBase.database?.delete("epg", null, null)
            // A null list still commits the delete, which leaves the table empty.
            epgList?.forEach {
                val values = ContentValues()
                values.put("title", it.title)
                values.put("start", it.start)
                values.put("stop", it.stop)
                values.put("description", it.desc)
                values.put("channel_id", it.channel)
                epgDataBase.database?.insert("epg", null, values)
            }
            epgDataBase.database?.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            epgDataBase.closeTransaction()
        }
    }
}
