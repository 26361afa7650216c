package app.repository

import android.annotation.SuppressLint
import android.database.Cursor
import android.database.DatabaseUtils
import app.coroutines.DispatcherProvider
import app.epg2.EpgProvider
import app.epg2.ToastMaker
import app.model2.EpgEntry
import app.prefs.AppPrefs
import app.prefs.EpgDatabase
import app.prefs.ParentalControlDatabase
import app.prefs.RecentWatchDatabase
import app.prefs.StreamDbHelper
import app.ui.click.ErrorLogger
import app.util.StreamHelper.parseUtcToMillis
import app.util.decodeBase64Text
import app.util.formatMillisAsTime
import app.util.formatTimeOfDay
import app.util.getEpgTimeShiftMillis
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import kotlinx.coroutines.withContext
import org.joda.time.LocalDateTime
import prefs.QueryBuilder

/**
 * The local-data repository: the catalogue (StreamDbHelper), recent watches, parental locks and the EPG table.
 * Most of its work stands in the *Continuation / *Suspend files of this package; the members here run them
 * on the io dispatcher.
 */
class AppRepository(
    @JvmField val streamDatabase: StreamDbHelper,
    @JvmField val recentWatchDatabase: RecentWatchDatabase,
    @JvmField val parentDatabase: ParentalControlDatabase,
    @JvmField val epgDataBase: EpgDatabase,
    @JvmField val epgHandler: EpgProvider,
    @JvmField val dispatchers: DispatcherProvider,
    @JvmField val toastMaker: ToastMaker
) {

    // Categories

    suspend fun getCategory(type: String, userType: String): ArrayList<CategoryModel> =
        withContext(dispatchers.io) {
            val hideLocked = AppPrefs.prefs?.getBoolean("hideParentalLockedCat", true) ?: true
            CategoryFetchContinuation(this@AppRepository, type, userType, hideLocked).invokeSuspend()
        }

    suspend fun addCategories(type: String, categories: ArrayList<CategoryModel>, forceUpdate: Boolean): Boolean =
        withContext(dispatchers.io) { AddCategoriesContinuation(this@AppRepository, type, categories, forceUpdate)(this) }

    /** The stream categories of a type for the parental-control list (locked ones included, so they can be unlocked). */
    suspend fun getCategoryLpt(type: String, userType: String, showAll: Boolean): ArrayList<CategoryModel> =
        withContext(dispatchers.io) {
            CategoryFetchContinuation(this@AppRepository, type, userType, false).invokeSuspend()
        }

    suspend fun ifLockChannelExists(streamType: String?, categoryId: String): Boolean =
        withContext(dispatchers.io) { CheckCategoryLocked(this@AppRepository, streamType ?: "live", categoryId)(this) }

    // Streams

    suspend fun getStreams(categoryId: String?, type: String, userId: String?): ArrayList<StreamDataModel> =
        withContext(dispatchers.io) { GetAllStreamDataContinuation(this@AppRepository, categoryId, type, userId)(this) }

    suspend fun markStreams(streams: ArrayList<StreamDataModel>, type: String, replaceAll: Boolean): Boolean =
        withContext(dispatchers.io) { AddAllStreamDataContinuation(type, replaceAll, this@AppRepository, streams)(this) }

    suspend fun getTotalCounts(categoryId: String?, type: String, recentType: String): Int =
        withContext(dispatchers.io) {
            try {
                val db = streamDatabase.readableDatabase
                DatabaseUtils.longForQuery(db, QueryBuilder.buildCountQuery(categoryId, type, recentType), null).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorLogger.logError(streamDatabase, "${e.cause}")
                0
            }
        }

    suspend fun hasRecords(categoryId: String?, type: String, recentType: String): Boolean =
        getTotalCounts(categoryId, type, recentType) > 0

    suspend fun isFavourite(model: StreamDataModel?): Boolean =
        withContext(dispatchers.io) { streamDatabase.isFavourite(model) }

    /** The newest streams of a type ("movie" by added, "series" by last_modified). */
    suspend fun getRecentAdded(type: String): ArrayList<StreamDataModel> {
        val orderColumn = if (type == "series") "last_modified" else "added"
        return queryStreams(
            "SELECT * FROM ${QueryBuilder.getTableName(type)} ORDER BY cast($orderColumn as REAL) DESC LIMIT 20",
            null, type
        )
    }

    /** Other streams of the same category, for the detail screen. */
    suspend fun getRelatedMovies(categoryId: String?, streamId: String?, limit: Int, streamType: String): ArrayList<StreamDataModel> =
        queryStreams(
            "SELECT * FROM ${QueryBuilder.getTableName(streamType)} WHERE category_id=? AND stream_id!=? LIMIT $limit",
            arrayOf(categoryId ?: "", streamId ?: ""), streamType
        )

    @SuppressLint("Range")
    private suspend fun queryStreams(sql: String, args: Array<String>?, type: String): ArrayList<StreamDataModel> =
        withContext(dispatchers.io) {
            val list = ArrayList<StreamDataModel>()
            var cursor: Cursor? = null
            try {
                cursor = streamDatabase.readableDatabase.rawQuery(sql, args)
                if (cursor.moveToFirst()) {
                    do {
                        list.add(streamDatabase.readStreamModel(cursor, type))
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorLogger.logError(streamDatabase, "${e.cause}")
            } finally {
                cursor?.close()
            }
            list
        }

    suspend fun filterM3uStreams(streams: ArrayList<StreamDataModel>): Boolean =
        M3uFilterContinuation(streams, this).invokeSuspend()

    // Recent watches

    /** The user's recent watches of a type, without those of locked categories. */
    suspend fun getRecentWatch(type: String): ArrayList<StreamDataModel> =
        withContext(dispatchers.io) { recentWatchDatabase.getRecentWatches(type) }

    suspend fun checkRecentWatchExist(id: String?, type: String?): Boolean =
        withContext(dispatchers.io) { CheckRecentWatchExistContinuation(this@AppRepository, id ?: "", type ?: "")(this) }

    suspend fun addRecentWatchItem(model: StreamDataModel): Long =
        withContext(dispatchers.io) {
            var result = -1L
            try {
                recentWatchDatabase.database = recentWatchDatabase.writableDatabase
                val values = with(recentWatchDatabase) {
                    model.streamToValues(AppPrefs.prefs?.getString("userId", "-1") ?: "-1")
                }
                result = recentWatchDatabase.database?.insert("table_recent_watches", null, values) ?: -1L
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorLogger.log(recentWatchDatabase, "${e.cause}")
            }
            result
        }

    suspend fun checkWatchEpisode(episodeId: Int?): Boolean =
        withContext(dispatchers.io) { CheckWatchEpisode(this@AppRepository, episodeId)(this) }

    suspend fun updateEpisodeWatchTime(episodeId: Int?, position: Long): Int =
        withContext(dispatchers.io) { UpdateEpisodeWatchTimeContinuation(this@AppRepository, episodeId, position)(this) }

    suspend fun updateEpisode(episodeId: Int?, season: Int, seriesId: String?): Int =
        withContext(dispatchers.io) { UpdateEpisodeContinuation(this@AppRepository, episodeId, season, seriesId ?: "")(this) }

    // EPG

    suspend fun saveEpg(epgList: ArrayList<EpgEntry>?) =
        withContext(dispatchers.io) { SaveEpgContinuation(this@AppRepository, epgList).invokeSuspend() }

    /**
     * Finds the programme on air in [listings] and tells [listener] its name and time and the next one's.
     * External (XMLTV) listings carry plain titles and millisecond times; Xtream ones base64 titles and UTC dates.
     */
    fun handleEpgProgramNameAndTime(
        isNeedToLoadTitle: Boolean,
        listings: ArrayList<EpgListing>?,
        listener: PlayerViewModel.EpgView
    ) {
        if (listings.isNullOrEmpty()) return
        try {
            val now = LocalDateTime.now().toDateTime().millis + getEpgTimeShiftMillis()
            for ((index, listing) in listings.withIndex()) {
                val start = startMillis(isNeedToLoadTitle, listing)
                val stop = stopMillis(isNeedToLoadTitle, listing)
                if (now in start..stop) {
                    listener.onSelectedIndexChanged(((now - start) * 100 / maxOf(stop - start, 1)).toInt())
                    listener.onCurrentProgramName(programTitle(isNeedToLoadTitle, listing))
                    listener.onCurrentProgramTime(programTime(isNeedToLoadTitle, start, stop))
                    val next = listings.getOrNull(index + 1)
                    if (next != null) {
                        listener.onNextProgramName(programTitle(isNeedToLoadTitle, next))
                        listener.onNextProgramTime(
                            programTime(isNeedToLoadTitle, startMillis(isNeedToLoadTitle, next), stopMillis(isNeedToLoadTitle, next))
                        )
                    }
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startMillis(external: Boolean, listing: EpgListing): Long =
        if (external) listing.externalStartTimeStamp else parseUtcToMillis(listing.start ?: "")

    private fun stopMillis(external: Boolean, listing: EpgListing): Long =
        if (external) listing.externalStopTimeStamp else parseUtcToMillis(listing.end ?: "")

    private fun programTitle(external: Boolean, listing: EpgListing): String {
        val title = listing.title ?: ""
        return if (external) title else decodeBase64Text(title)
    }

    private fun programTime(external: Boolean, start: Long, stop: Long): String =
        if (external) "${start.formatMillisAsTime()}-${stop.formatMillisAsTime()}"
        else "${start.formatTimeOfDay()}-${stop.formatTimeOfDay()}"
}
