/*
 * Looks up one live stream by channel number in a transaction on the writable database and builds
 * the model from the row with readStreamModel. It returns null when no row matches or when
 * anything throws. The cursor is closed and the transaction ended in finally on every path.
 */
package app.repository

import android.database.Cursor
import app.ui.click.ErrorLogger
import com.velbevel.devplayer.models.StreamDataModel

suspend fun AppRepository.getChannelModel(channelNumber: String): StreamDataModel? {
    var cursor: Cursor? = null
    var streamDataModel: StreamDataModel? = null
    val query = "SELECT * FROM table_live_stream WHERE num=? AND stream_type='live' LIMIT 1"
    try {
        // Stores the writable handle on streamDatabase so the following transaction calls use it.
        streamDatabase.database = streamDatabase.writableDatabase
        streamDatabase.database?.beginTransaction()
        cursor = streamDatabase.database?.rawQuery(query, arrayOf(channelNumber))
        if (cursor != null && cursor.moveToFirst()) {
            // LIMIT 1 means this loop runs at most once; with more rows, the last one read would
            // win.
            do {
                streamDataModel = streamDatabase.readStreamModel(cursor, "live")
            } while (cursor.moveToNext())
        }
        streamDatabase.database?.setTransactionSuccessful()
    } catch (e: Exception) {
        e.printStackTrace()
        ErrorLogger.logError(streamDatabase, e.cause.toString())
        streamDataModel = null
    } finally {
        cursor?.close()
        streamDatabase.endTransactionSafely()
    }
    return streamDataModel
}
