/*
 * Holds the player screen's state as LiveData and reads saved watch positions from the
 * recent-watch SQLite database. The EPG listener posts programme callbacks into the matching
 * LiveData fields, so observers get updates through LiveData alone. Both watch-time lookups filter
 * by a media id and the userId stored in AppPrefs, and return 0 when no row matches or the query
 * throws. The EPG and live-stream loaders pass this view model to job functions, which receive it
 * for their work.
 */
package com.velbevel.devplayer.viewmodels

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.jobs.EpgFetchJob
import app.jobs.StreamFetchJob
import app.jobs.externalEpgCoroutine
import app.epg2.PlaylistDialogHelper
import app.epg2.ToastMaker
import app.prefs.AppPrefs
import app.repository.ApiRepository
import app.repository.AppRepository
import app.ui.click.ErrorLogger
import app.util.toLongOrZero
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.StreamDataModel
import kotlinx.coroutines.launch

class PlayerViewModel(
    val databaseHolder: AppRepository,
    val repository: ApiRepository,
    playlistDialogHelper: PlaylistDialogHelper,
    val toastMaker: ToastMaker
) : ViewModel() {

    val streamsLiveData = MutableLiveData<ArrayList<StreamDataModel>>()

    private val _categoriesLiveData: MutableLiveData<ArrayList<CategoryModel>> =
        MutableLiveData()
    val epgListingsLiveData = MutableLiveData<ArrayList<EpgListing>>()
    val currentProgramName = MutableLiveData<String>()
    val nextProgramTime = MutableLiveData<String>()
    val nextProgramName = MutableLiveData<String>()
    val currentProgramTime = MutableLiveData<String>()
    val selectedIndex = MutableLiveData<Int>()
    val seekPosition = MutableLiveData<Int>()


    val loadingState = MutableLiveData<Boolean>()
    val stateLiveData = MutableLiveData<String>()
    val errorMessage = MutableLiveData<String>()

    /** Told the programme on air and the next one (AppRepository.handleEpgProgramNameAndTime). */
    interface EpgView {
        fun onSelectedIndexChanged(index: Int)
        fun onCurrentProgramTime(programTime: String)
        fun onCurrentProgramName(programName: String)
        fun onNextProgramTime(programTime: String)
        fun onNextProgramName(programName: String)
    }

    // Forwards EPG program updates into the live data above
    val epgListener: EpgView = object : EpgView {
        override fun onSelectedIndexChanged(index: Int) {
            // postValue hands the value to the main thread, so these callbacks may run on any
            // thread; if several posts arrive before it runs, observers see only the last value.
            selectedIndex.postValue(index)
        }

        override fun onCurrentProgramTime(programTime: String) {
            currentProgramTime.postValue(programTime)
        }

        override fun onCurrentProgramName(programName: String) {
            currentProgramName.postValue(programName)
        }

        override fun onNextProgramTime(programTime: String) {
            nextProgramTime.postValue(programTime)
        }

        override fun onNextProgramName(programName: String) {
            nextProgramName.postValue(programName)
        }
    }


    /**
     * Returns the saved watch time for one series episode of the current user, or 0 when no row
     * exists; a null episodeId is bound as the text "null".
     */
    fun getSeriesWatchTime(episodeId: Int?): Long {
        val database = databaseHolder.recentWatchDatabase
        // Falls back to "-1" when prefs are not set up or hold no userId, so the query then
        // matches rows stored under that id.
        val userId = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
        val selectQuery =
            "SELECT *FROM table_series_recent_watch WHERE episode_id=? AND userid=? LIMIT 1"
        Log.i("query", " $selectQuery")
        var watchTime = 0L
        try {
            val readableDatabase: SQLiteDatabase? = database.readableDatabase
            // The opened database is also stored on the holder; getMovieWatchTime does the same
            // before querying.
            database.database = readableDatabase
            val cursor = readableDatabase?.rawQuery(selectQuery, arrayOf(episodeId.toString(), userId))
            // LIMIT 1 returns at most one row, so the loop reads a single watchtime value.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    watchTime =
                        cursor.getString(cursor.getColumnIndex("watchtime")).toLongOrZero()
                } while (cursor.moveToNext())
            }
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // Query errors are logged rather than thrown, so the caller gets the 0 set above.
            ErrorLogger.log(database, e.cause.toString())
        }
        return watchTime
    }

    /**
     * Same lookup as getSeriesWatchTime, but against table_recent_watches keyed by stream_id, with
     * the cursor closed in finally.
     */
    fun getMovieWatchTime(streamId: String?): Long {
        val database = databaseHolder.recentWatchDatabase
        // Opened outside the try block, so a failure here reaches the caller instead of returning
        // 0.
        database.database = database.readableDatabase
        val userId = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
        val selectQuery =
            "SELECT *FROM table_recent_watches WHERE stream_id=? AND userid=? LIMIT 1"
        var cursor: Cursor? = null
        var watchTime = 0L
        try {
            cursor = database.database?.rawQuery(selectQuery, arrayOf(streamId.toString(), userId))
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    watchTime =
                        cursor.getString(cursor.getColumnIndex("watchtime")).toLongOrZero()
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.log(database, e.cause.toString())
        } finally {
            cursor?.close()
        }
        return watchTime
    }

    /**
     * Suspends the caller while the EpgFetchJob for this stream runs with viewModelScope.
     */
    suspend fun loadEpg(stream: StreamDataModel) = EpgFetchJob(stream, this)(viewModelScope)

    fun loadExternalEpg(stream: StreamDataModel) = externalEpgCoroutine(this, stream, 20)

    /**
     * The job runs in viewModelScope, so it is cancelled when this view model is cleared; a null
     * streamId is passed on as an empty string.
     */
    fun startLiveStream(streamId: String?) {
        viewModelScope.launch {
            StreamFetchJob(this@PlayerViewModel, streamId ?: "", "live", "live")()
        }
    }

}
