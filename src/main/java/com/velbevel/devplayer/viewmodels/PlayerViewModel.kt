package com.velbevel.devplayer.viewmodels

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.epg.EpgView
import app.epg2.PlaylistDialogHelper
import app.epg2.ToastMaker
import app.prefs.AppPrefs
import app.repository.ApiRepository
import app.repository.AppRepository
import app.ui.click.ErrorLogger
import app.util.toLongOrZero
import com.velbevel.devplayer.models.CategoryDataModel
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.StreamDataModel
import kotlinx.coroutines.launch

class PlayerViewModel(
    private val databaseHolder: AppRepository,
    private val repository: ApiRepository,
    playlistDialogHelper: PlaylistDialogHelper,
    private val toastMaker: ToastMaker
) : ViewModel() {

    val streamsLiveData = MutableLiveData<ArrayList<StreamDataModel>>()

    private val _categoriesLiveData: MutableLiveData<ArrayList<CategoryDataModel>> =
        MutableLiveData()
    val epgListingsLiveData = MutableLiveData<ArrayList<EpgListing>>()
    val currentProgramName = MutableLiveData<String>()
    val nextProgramTime = MutableLiveData<String>()
    val nextProgramName = MutableLiveData<String>()
    val currentProgramTime = MutableLiveData<String>()
    val selectedIndex = MutableLiveData<Int>()
    val seekPosition = MutableLiveData<Int>()


    val loadingState = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()

    // Forwards EPG program updates into the live data above
    val epgListener: EpgView = object : EpgView {
        override fun onSelectedIndexChanged(index: Int) {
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


    fun getSeriesWatchTime(episodeId: Int?): Long {
        val database = databaseHolder.recentWatchDatabase
        val userId = AppPrefs.sharedPreferences?.getString("userId", "-1") ?: "-1"
        val selectQuery =
            "SELECT *FROM table_series_recent_watch WHERE episode_id=? AND userid=? LIMIT 1"
        Log.i("query", " $selectQuery")
        var watchTime = 0L
        try {
            val readableDatabase: SQLiteDatabase? = database.readableDatabase
            database.sqLiteDatabase = readableDatabase
            val cursor = readableDatabase?.rawQuery(selectQuery, arrayOf(episodeId.toString(), userId))
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    watchTime =
                        cursor.getString(cursor.getColumnIndex("watchtime")).toLongOrZero()
                } while (cursor.moveToNext())
            }
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.log(database, e.cause.toString())
        }
        return watchTime
    }

    fun getMovieWatchTime(streamId: String?): Long {
        val database = databaseHolder.recentWatchDatabase
        database.sqLiteDatabase = database.readableDatabase
        val userId = AppPrefs.sharedPreferences?.getString("userId", "-1") ?: "-1"
        val selectQuery =
            "SELECT *FROM table_recent_watches WHERE stream_id=? AND userid=? LIMIT 1"
        var cursor: Cursor? = null
        var watchTime = 0L
        try {
            cursor = database.sqLiteDatabase?.rawQuery(selectQuery, arrayOf(streamId.toString(), userId))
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

    fun startLiveStream(streamId: String?) {
        viewModelScope.launch {
            repository.getLiveStream(
                "live",
                streamId,
                "live"
            )
        }
    }

}
