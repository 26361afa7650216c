/*
 * Keeps a per-user history of watched streams and series episodes in a local SQLite database with
 * two tables: table_recent_watches holds live, movie and series entries keyed by stream_id, and
 * table_series_recent_watch holds single episodes keyed by episode_id. The extension functions
 * streamToValues and episodeToValues turn models into rows, and readStreamModel and
 * readEpisodeModel turn cursor rows back into models, so all four must agree on column names.
 * Several queries filter on the current user id, read from AppPrefs under "userId" with "-1" as
 * the fallback. Most methods that query or change the tables keep the connection they opened in
 * the shared database field, which endTransactionIfOpen later checks. Stream lists read back are
 * passed through filterLockedCategories, which asks the ParentalControlDatabase given to the
 * constructor for locked categories.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import app.ui.click.ErrorLogger
import app.util.isXtreamCodeLogin
import app.util.parseIntOrZero
import app.util.parseLongOrZero
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import prefs.QueryBuilder

/**
 * Bound to the file recent_watch_database.db at schema version MACHINE_LOCAL_DATA_VERSION;
 * dataStore is only used to look up locked categories when filtering lists.
 */
class RecentWatchDatabase(context: Context?,
    val dataStore:  ParentalControlDatabase
) : SQLiteOpenHelper(context, "recent_watch_database.db", null, MACHINE_LOCAL_DATA_VERSION) {
  /**
   * Connection last opened by any method here, reassigned on each call; endTransactionIfOpen acts
   * on whichever connection this holds at that moment.
   */
  var database: SQLiteDatabase? = null

  /**
   * Builds a table_recent_watches row from the model, tagged with the given user id;
   * readStreamModel reads the same columns back.
   */
  fun StreamDataModel.streamToValues(userid: String?): ContentValues {
    val values = ContentValues()
    values.put("num", num)
    values.put("name", name)
    values.put("stream_id", streamId)
    values.put("series_id", seriesId)
    values.put("stream_icon", streamIcon)
    values.put("added", added)
    values.put("plot", plot)
    values.put("casts", cast)
    values.put("director", director)
    values.put("genre", genre)
    values.put("releaseDate", releaseDate)
    values.put("rating", rating)
    values.put("rating_based_star", rating5Based)
    values.put("youtube_trailer", youtubeTrailer)
    values.put("actors", actors)
    values.put("cover", cover)
    values.put("cover_big", coverBig)
    values.put("description", description)
    values.put("duration", duration)
    // The backdrop_path column stores categoryTitle, and readStreamModel maps it back to
    // categoryTitle rather than to a backdrop field.
    values.put("backdrop_path", categoryTitle)
    values.put("last_modified", lastModified)
    values.put("movie_image", movieImage)
    values.put("userid", userid)
    values.put("epg_channel_id", epgChannelId)
    // Integers go into TEXT columns, so SQLite stores sortIndex 5 as "5", and readStreamModel
    // turns "5" back into 5 through parseIntOrZero; season carries tag the same way.
    values.put("episode_id", sortIndex)
    values.put("season", tag)
    values.put("container_extension", containerExtension)
    // A missing category becomes "-2" and a missing stream type becomes "movie", so
    // clearRecentWatches("movie", ...) also removes entries saved without a type.
    values.put("category_id", categoryId ?: "-2")
    values.put("stream_type", streamType ?: "movie")
    values.put("watchtime", watchtime)
    return values
  }

  /**
   * Returns true when the current user has at least one row for the id; a type of "series" matches
   * on series_id and any other type, including null, matches on stream_id; errors yield false.
   */
  fun hasRecentWatch(id: String?, type: String?):Boolean{
    var cursor: Cursor? = null
    return try {
      database = this.readableDatabase
      val commad= if (type=="series") {
        "SELECT *" +
                "FROM table_recent_watches WHERE series_id=? AND userid=?"
      } else{
        "SELECT *" +
                "FROM table_recent_watches WHERE stream_id=? AND userid=?"
      }
      // A null id becomes the text "null" through toString, which matches no real id.
      cursor = database?.rawQuery(commad, arrayOf(id.toString(), AppPrefs.prefs?.getString("userId", "-1") ?: "-1"))
      val count = cursor?.count?:0
      count>0
    } catch (ex: Exception) {
      ex.printStackTrace()
      ErrorLogger.logError(this,ex.cause.toString())

      false
    } finally {
        cursor?.close()
    }

  }

  /**
   * Returns true when the current user has an episode row with this episode_id; a null id is sent
   * as "null", and any error yields false.
   */
  fun hasSeriesRecentWatch(id: Int?):Boolean{
        var cursor: Cursor? = null
    return try {
      database = this.writableDatabase
      val commad=
      "SELECT *" +
              "FROM table_series_recent_watch WHERE episode_id=? AND userid=?"
        Log.i("query"," $commad")

      cursor = database?.rawQuery(commad, arrayOf(id.toString(), AppPrefs.prefs?.getString("userId", "-1") ?: "-1"))
      val count = cursor?.count?:0
      count>0
    } catch (ex: Exception) {
      ex.printStackTrace()
      ErrorLogger.logError(this,ex.cause.toString())
      false
    } finally {
        cursor?.close()
    }

  }

  //delete a particular recent watch entry
  fun deleteRecentWatch(id: String?, type: String?):Int {
    // Returns the number of rows deleted, or -1 when no connection was obtained or the delete
    // threw.
    return try {
      database = this.writableDatabase
      // Both "recent_watch_series" and "series" match on series_id, so deleting a series removes
      // every row of that series for the user.
      val arg =
          if (type== "recent_watch_series" || type== "series") {
              "series_id"
          }else {
              "stream_id"
          }
      database?.delete(
          "table_recent_watches",
          "$arg=? AND userid=?",
          arrayOf(id.toString(), AppPrefs.prefs?.getString("userId", "-1") ?: "-1")
      ) ?: -1
    } catch (ex: Exception) {
      ex.printStackTrace()
      ErrorLogger.logError(this,ex.cause.toString())

      -1
    }

  }

  //delete the user's recent watches of the given type
  fun clearRecentWatches(type: String,currentUserID:String?): Boolean {
    // The connection is opened before the try, so a failure to open reaches the caller instead of
    // returning false.
    database = this.writableDatabase

    return try {
      // "live" and "movie" remove only the user's rows of that stream type from
      // table_recent_watches and return true only if at least one row was removed.
      when(type ){
        "live" ,"movie"->{
          val count= database?.delete(
              "table_recent_watches",
                  "userid = ? AND stream_type=?",
              arrayOf(currentUserID.toString(), type)
          ) ?: -1

          if (count>0) {
            true
          }else {
            false
          }
        }

        "series" ->{
          // With an Xtream code login, series history lives in table_recent_watches under
          // stream_type "series"; otherwise all of the user's rows in table_series_recent_watch
          // are removed.
          if (isXtreamCodeLogin()){
            val count = database?.delete(
                "table_recent_watches",
                "userid = ? AND stream_type=?",
                arrayOf(currentUserID.toString(), type)
            ) ?: -1
            if (count>0) {
              true
            }else {
              false
            }

          }else {
            // A null currentUserID is sent as the text "null", so only rows stored with that user
            // id are removed.
            val count = database?.delete(
                "table_series_recent_watch",
                "userid = ?",
                arrayOf(currentUserID.toString())
            )?: -1
            if (count>0) {
              true
            }else {
              false
            }
          }
        }
        else -> {
             // Any other type clears the user from both tables, but the result only reports
             // whether the second delete removed rows; clearing stream rows alone still returns
             // false.
             database?.delete(
                "table_recent_watches",
                "userid = ?",
                arrayOf(currentUserID.toString())
            )?: -1
             val count = database?.delete(
                "table_series_recent_watch",
                "userid = ?",
                arrayOf(currentUserID.toString())
            )?: -1
          count>0
        }
      }

    } catch (ex: Exception) {
      ex.printStackTrace()
      ErrorLogger.logError(this,ex.cause.toString())
      false
    }
  }


  //drop all recent watches tables
  fun resetTables(): Boolean {
    // Drops the three table names and calls onCreate, which rebuilds only table_recent_watches and
    // table_series_recent_watch; all history for every user is lost.
    return try {
      database = this.writableDatabase
      database?.let {
        it.execSQL("DROP TABLE IF EXISTS table_recent_watches")
        it.execSQL("DROP TABLE IF EXISTS table_series_recent_watch")
        it.execSQL("DROP TABLE IF EXISTS table_series_recent_watch_without_episode")
        // create
        onCreate(it)
      }

      true
    } catch (ex: Exception) {
      ex.printStackTrace()
      ErrorLogger.logError(this,ex.cause.toString())
      false
    }
  }


  /**
   * The version given to SQLiteOpenHelper; raising it makes existing installs run onUpgrade, which
   * rebuilds the tables whenever the stored version is lower.
   */
  private companion object {
    /*** Version number of the local DB ***/
    const val MACHINE_LOCAL_DATA_VERSION = 2

  }
  /**
   * End transaction  if not complete
   */
  fun endTransactionIfOpen() {
      // Does nothing when no connection has been opened yet or no transaction is active.
      if (database?.inTransaction() == true) {
        database?.endTransaction()
      }
  }
  /**
   * Builds a StreamDataModel from the cursor's current row; getColumnIndex returns -1 for a
   * missing column, so the cursor must come from table_recent_watches.
   */
  @SuppressLint("Range")
  fun Cursor.readStreamModel(): StreamDataModel {
    val streamDataModel = StreamDataModel()
    val numStr =getString(getColumnIndex("num"))
    streamDataModel.num = parseIntOrZero(numStr)
    streamDataModel.name=getString(getColumnIndex("name"))
    streamDataModel.streamType=getString(getColumnIndex("stream_type"))
    streamDataModel.streamId=getString(getColumnIndex("stream_id"))?:""
    streamDataModel.seriesId=getString(getColumnIndex("series_id"))?:""
    streamDataModel.streamIcon=getString(getColumnIndex("stream_icon"))
    streamDataModel.added=getString(getColumnIndex("added"))
    streamDataModel.categoryId=getString(getColumnIndex("category_id"))
    streamDataModel.containerExtension=getString(getColumnIndex("container_extension"))
    streamDataModel.actors =getString(getColumnIndex("actors"))
    streamDataModel.cast =getString(getColumnIndex("casts"))
    streamDataModel.duration =getString(getColumnIndex("duration"))
    streamDataModel.director = getString(getColumnIndex("director"))
    streamDataModel.plot = getString(getColumnIndex("plot"))
    streamDataModel.youtubeTrailer = getString(getColumnIndex("youtube_trailer"))
    streamDataModel.categoryTitle = getString(getColumnIndex("backdrop_path"))
    streamDataModel.genre = getString(getColumnIndex("genre"))
    // sourceUrl is not stored in the row; it is joined from the "startPart" and "endPart" session
    // preferences, each with its own fallback when the preferences are unavailable.
    streamDataModel.sourceUrl =
        (SessionPrefs.prefs?.getString("startPart", "com.example.") ?: "com.example.") +
                (SessionPrefs.prefs?.getString("endPart", "streamapp") ?: "streamapp")
    streamDataModel.releaseDate = getString(getColumnIndex("releaseDate"))
    streamDataModel.rating = getString(getColumnIndex("rating"))
    streamDataModel.cover = getString(getColumnIndex("cover"))
    streamDataModel.coverBig = getString(getColumnIndex("cover_big"))
    streamDataModel.categoryName =getString(getColumnIndex("category_name"))
    streamDataModel.movieImage = getString(getColumnIndex("movie_image"))
    streamDataModel.categoryName = getString(getColumnIndex("category_name"))
    streamDataModel.epgChannelId = getString(getColumnIndex("epg_channel_id"))
    streamDataModel.tvArchive = getString(getColumnIndex("tv_archive"))
    streamDataModel.watchtime = getString(getColumnIndex("watchtime"))
    streamDataModel.userId = getString(getColumnIndex("userid"))?:""
    // Reverses the mapping in streamToValues: episode_id fills sortIndex and season fills tag,
    // both parsed from text.
    streamDataModel.sortIndex = parseIntOrZero(getString(getColumnIndex("episode_id")))
    streamDataModel.tag = parseIntOrZero(getString(getColumnIndex("season")))
    return streamDataModel
  }
/**
 * Builds an EpisodeSeasonModel from a table_series_recent_watch row, the reverse of
 * episodeToValues.
 */
@SuppressLint("Range")
fun Cursor.readEpisodeModel(): EpisodeSeasonModel {
    val streamDataModel = EpisodeSeasonModel()
    streamDataModel.name=getString(getColumnIndex("name"))
    streamDataModel.added=getString(getColumnIndex("added"))
    streamDataModel.containerExtension=getString(getColumnIndex("container_extension"))
    streamDataModel.cast=getString(getColumnIndex("casts"))
    streamDataModel.duration=getString(getColumnIndex("duration"))
    streamDataModel.plot=getString(getColumnIndex("plot"))
    streamDataModel.backdropPath=getString(getColumnIndex("backdrop_path"))
    streamDataModel.releasedate=getString(getColumnIndex("releaseDate"))
    streamDataModel.rating=getString(getColumnIndex("rating"))
      streamDataModel.movieimage=getString(getColumnIndex("movie_image"))
      streamDataModel.image=getString(getColumnIndex("stream_icon"))
      streamDataModel.title=getString(getColumnIndex("title"))
      streamDataModel.seasonNumber= parseIntOrZero(getString(getColumnIndex("season")))
      streamDataModel.id=parseIntOrZero(getString(getColumnIndex("episode_id")))
      // Watch time is kept as text and parsed to a Long, so a stored "120000" becomes 120000L.
      streamDataModel.watchTime=parseLongOrZero(getString(getColumnIndex("watchtime")))
      streamDataModel.userId=getString(getColumnIndex("userid"))
return streamDataModel
}


  /**
   * Creates both tables if they are absent; a failure is only printed, so the helper can go on
   * without the tables.
   */
  override fun onCreate(db: SQLiteDatabase) {
    try {
      // recent watch table
      val sCREATE_TABLE_RECENT_WATCHES:String =
          ("CREATE TABLE IF NOT EXISTS table_recent_watches(id INTEGER," +
              "num TEXT," +
              "userid TEXT," +
              "name TEXT," +
              "stream_type TEXT," +
              "stream_id TEXT PRIMARY KEY," +
              "series_id TEXT," +
              "last_modified TEXT," +
              "stream_icon TEXT," +
              "added TEXT," +
              "category_id TEXT," +
              "category_name TEXT," +
              "container_extension TEXT," + "plot TEXT," + "casts TEXT," +
              "director TEXT," + "genre TEXT," + "releaseDate TEXT," +
              "rating TEXT," + "rating_based_star TEXT," +
              "youtube_trailer TEXT," +
              "actors TEXT," + "cover TEXT," + "cover_big TEXT," +
              "movie_image TEXT," + "backdrop_path TEXT," +
              "description TEXT," +
              "epg_channel_id TEXT," +
              "tv_archive TEXT ," +
              "watchtime TEXT ," +
              "episode_id TEXT ," +
              "season TEXT ," +
              "duration TEXT)" )
      // stream_id is the primary key, so the table holds at most one row per stream_id across all
      // users.
      db.execSQL(sCREATE_TABLE_RECENT_WATCHES)


                      // Series recent watch table
      val TABLE_SERIES_RECENT_WATCH = ("CREATE TABLE IF NOT EXISTS table_series_recent_watch" +
              "(id INTEGER ," +
              "episode_id TEXT PRIMARY KEY," +
              "userid TEXT," +
              "name TEXT," +
              "title TEXT," +
              "stream_icon TEXT," +
              "added TEXT," +
              "container_extension TEXT," +
              "plot TEXT," +
              "casts TEXT," +
              "season TEXT," +
              "director TEXT," +
              "genre TEXT," +
              "releaseDate TEXT," +
              "rating TEXT," +
              "movie_image TEXT," +
              "backdrop_path TEXT," +
              "watchtime TEXT," +
              "duration TEXT)" )
      // episode_id is the primary key, so each episode has at most one row in this table
      // regardless of user.
      db.execSQL(TABLE_SERIES_RECENT_WATCH)

    } catch (ex: Exception) {
      ex.printStackTrace()
    }

  }

  // update local database function
  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    // Recreate the tables when upgrading from an older version
    if (oldVersion < MACHINE_LOCAL_DATA_VERSION) {
      try {
        // Upgrading from a version below MACHINE_LOCAL_DATA_VERSION, for example 1 to 2, drops all
        // stored history and recreates empty tables.
        database = db
        db.execSQL("DROP TABLE IF EXISTS table_recent_watches")
        db.execSQL("DROP TABLE IF EXISTS table_series_recent_watch")
        db.execSQL("DROP TABLE IF EXISTS table_series_recent_watch_without_episode")
        onCreate(db)
      } catch (ex: Exception) {
        ex.printStackTrace()
      }

    }
  }
    /**
     * Returns stream entries ordered by the id column, highest first; "all" reads every row of
     * every user, any other type reads only the current user's rows of that stream type.
     */
    @SuppressLint("Recycle", "Range")
    @JvmName("getRecentWatches")
    fun getRecentWatches(type: String):ArrayList<StreamDataModel>{
      val recentWatchList=ArrayList<StreamDataModel>()
      val selectQuery = if (type=="all") {
          "SELECT * FROM table_recent_watches ORDER BY id DESC"
      }else {
          "SELECT * FROM table_recent_watches WHERE userid=? AND stream_type=? ORDER BY id DESC"
      }
      // "all" runs without arguments; otherwise the placeholders receive the user id and the type
      // in that order.
      val selectArgs = if (type=="all") null else arrayOf(AppPrefs.prefs?.getString("userId", "-1") ?: "-1", type)
    var cursor:Cursor ?= null
      try {
        database=this.readableDatabase
        cursor= database?.rawQuery(selectQuery, selectArgs)
        cursor?.let {
          if(cursor.moveToFirst()){
            do {
              val vodStreams = cursor.readStreamModel()
              recentWatchList.add(vodStreams)
            }while (cursor.moveToNext())
          }
        }
        // Entries in locked categories are removed before returning.
        return filterLockedCategories(recentWatchList,type)
      }catch (e:java.lang.Exception){
        e.printStackTrace()
        ErrorLogger.logError(this,e.message.toString())
        // On an error the rows read so far are returned without the locked-category filter.
        return recentWatchList
      }finally {
          cursor?.close()
      }

    }

  // the series episodes the user (or everyone, for "all") watched
  @SuppressLint("Range")
  fun queryRecentEpisodes(type: String): ArrayList<EpisodeSeasonModel> {
    val list = ArrayList<EpisodeSeasonModel>()
    var cursor: Cursor? = null
    try {
      database = this.readableDatabase
      // The SQL text comes from QueryBuilder with no bound arguments, and each row is mapped
      // through readEpisodeModel; on an error the episodes collected so far are returned.
      cursor = database?.rawQuery(QueryBuilder.buildSortedQuery(type, "recent_watch_series", null), null)
      if (cursor != null && cursor.moveToFirst()) {
        do {
          list.add(cursor.readEpisodeModel())
        } while (cursor.moveToNext())
      }
    } catch (e: Exception) {
      e.printStackTrace()
      ErrorLogger.logError(this, e.message.toString())
    } finally {
      cursor?.close()
    }
    return list
  }

  /**
   * Returns a copy without streams whose categoryId matches a locked category of this type; for
   * ids [1, 2, 2] with category 2 locked, only the first stream remains.
   */
  fun filterLockedCategories(list: ArrayList<StreamDataModel>,type: String): ArrayList<StreamDataModel>{
      val listAll= ArrayList<StreamDataModel>()
      if (list.isNotEmpty()) {
        try {
          val lockCategoriesList = dataStore.getCategories(type, false)
          if (lockCategoriesList.isNotEmpty()) {
            // The copy is filled first and entries are removed from it, so iterating the original
            // list is not disturbed by the removals.
            listAll.addAll(list)
            for (category in lockCategoriesList.iterator()) {
              for (stream in list.iterator()) {
                if (category.categoryId == stream.categoryId) {
                  listAll.remove(stream)
                }
              }
            }
            return listAll
          }
        }catch (e:java.lang.Exception){
          e.printStackTrace()
          ErrorLogger.logMessage("Filter unlock list of  $type",e.message.toString())
        }
        // With no locked categories, or when the lookup throws, the original list is returned
        // unchanged; an empty input yields a new empty list.
        return list
      }
      return listAll
    }


  // content values of a series episode row
  fun EpisodeSeasonModel.episodeToValues(userid: String): ContentValues {
    // Builds a table_series_recent_watch row for one episode, tagged with the given user id;
    // readEpisodeModel reads the same columns back.
    val values = ContentValues()
    values.put("name", name)
    values.put("episode_id", id)
    // A missing image is stored as an empty string rather than NULL.
    values.put("stream_icon", image ?: "")
    values.put("added", added)
    values.put("plot", plot)
    values.put("casts", cast)
    values.put("releaseDate", releasedate)
    values.put("rating", rating)
    values.put("duration", duration)
    values.put("backdrop_path", backdropPath)
    values.put("movie_image", movieimage)
    values.put("userid", userid)
    values.put("season", seasonNumber)
    values.put("title", title)
    values.put("watchtime", watchTime)
    values.put("container_extension", containerExtension)
    return values
  }
}
