/*
 * Restores backed-up category and stream entries from JSON arrays into the local SQLite databases.
 * Each method runs on the IO dispatcher, parses every array element with Gson into a model list,
 * and writes only when that list is non-empty. The table argument decides the target: either a
 * direct row-by-row insert into the parental-control or recent-watch database, or a bulk call on
 * the stream database helper. Category elements that fail to parse are dropped, while stream
 * elements fall back to a key-by-key read. Exceptions from the direct inserts are caught and
 * logged through ErrorLogger, not rethrown to the caller.
 */
package app.repository

import android.content.ContentValues
import android.database.sqlite.SQLiteFullException
import android.util.Log
import app.epg2.StreamSerializer
import app.prefs.ExternalPlayerDatabase
import app.prefs.MultiUserDatabase
import app.prefs.ParentalControlDatabase
import app.prefs.RecentWatchDatabase
import app.prefs.StreamDbHelper
import app.ui.click.ErrorLogger
import app.coroutines.DispatcherProvider
import app.util.parseIntOrZero
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Holds the databases the restore methods write to and the dispatcher provider whose io dispatcher
 * every restore runs on.
 */
class BackUpRepository(
    val streamDatabase: StreamDbHelper,
    val recentWatchDatabase: RecentWatchDatabase,
    val parentalControlDatabase: ParentalControlDatabase,
    val multiUserDataBase: MultiUserDatabase,
    val externalPlayerDatabase: ExternalPlayerDatabase,
    val ioDispatcher: DispatcherProvider,
    val converter: StreamSerializer,
) {
	/**
	 * Example: an array of three objects where one fails Gson parsing yields two CategoryModel
	 * rows, sent to the parental-control table or to the playlist category table depending on
	 * categoryType.
	 */
	suspend fun restorePlaylistCat(playlistArray: JSONArray?, categoryType: String) {
		withContext(ioDispatcher.io) {
			// Stays null for a null or empty array, so the isNullOrEmpty check below skips all
			// database work.
			var playlistCategoryList: ArrayList<CategoryModel>? = null
			if (playlistArray != null && playlistArray.length() > 0) {
				val gsonInstance = Gson()
				Log.i("BackupManager", "Playlist Category->$playlistArray")
				playlistCategoryList = ArrayList()
				for (i in 0 until playlistArray.length()) {
					val categoryObject = playlistArray.getJSONObject(i)
					// Entries that cannot be parsed are skipped
					val defaultPlaylistModel: CategoryModel? = try {
						val parsed: CategoryModel =
							gsonInstance.fromJson(categoryObject.toString(), CategoryModel::class.java)
						parsed
					} catch (e: Exception) {
						null
					}
					if (defaultPlaylistModel != null) {
						playlistCategoryList.add(defaultPlaylistModel)
					}
				}
			}
			if (!playlistCategoryList.isNullOrEmpty()) {
				// Exact string match: any other categoryType value is written to the playlist
				// category table, not to a table of that name.
				if (categoryType == "table_parental_control") {
					val sqLiteParentalDb = parentalControlDatabase.writableDatabase
					try {
						// Rows go in one by one with no transaction here, so an exception partway
						// stops the loop but leaves earlier rows inserted.
						playlistCategoryList.forEach {
							val contentValue = ContentValues()
							contentValue.put(
								"userid",
								it.userId
							)
							contentValue.put(
								"category_id",
								it.categoryId
							)
							contentValue.put(
								"category_type",
								it.categoryType
							)
							contentValue.put(
								"category_name",
								it.categoryName
							)
							sqLiteParentalDb?.insert(
								"table_parental_control", null,
								contentValue
							)
						}
					} catch (e: SQLiteFullException) {
						e.printStackTrace()
						// Logs the cause's string form; an exception with no cause logs the text
						// null.
						ErrorLogger.log(parentalControlDatabase, e.cause.toString())
					} catch (e: Exception) {
						e.printStackTrace()
						ErrorLogger.log(parentalControlDatabase, e.cause.toString())
					}
				} else {
					// Bulk insert through the stream database helper into the playlist_category
					// table.
					streamDatabase.insertCategories(
						playlistCategoryList,
						"playlist_category",
						true
					)
				}
			}
		}
	}


	/**
	 * Unlike restorePlaylistCat, an element Gson cannot map is still kept, rebuilt from whichever
	 * known keys it has, so every JSON object becomes one row. tableName recent_watch_movie goes
	 * to the recent-watch database and any other name is passed on to the stream database helper.
	 */
	suspend fun restoreStream(streamsJson: JSONArray?, tableName: String) {
		withContext(ioDispatcher.io) {
			var watchProgressionList: ArrayList<StreamDataModel>? = null
			if (streamsJson != null && streamsJson.length() > 0) {
				val gsonInstance = Gson()
				watchProgressionList = ArrayList()
				for (i in 0 until streamsJson.length()) {
					// getJSONObject throws JSONException for an element that is not an object, and
					// that exception leaves this method uncaught.
					val watchProgressionObject = streamsJson.getJSONObject(i)
					// Falls back to reading the known keys one by one when Gson fails
					val watchProgression: StreamDataModel = try {
						val parsed: StreamDataModel =
							gsonInstance.fromJson(watchProgressionObject.toString(), StreamDataModel::class.java)
						parsed
					} catch (e: Exception) {
						StreamDataModel().apply {
							// Each key is copied only when present, so absent keys keep the
							// defaults of a fresh StreamDataModel; some keys differ from the field
							// they fill, such as casts for cast.
							if (watchProgressionObject.has("userid")) this.userId = watchProgressionObject.getString("userid")
							if (watchProgressionObject.has("name")) this.name = watchProgressionObject.getString("name")
							if (watchProgressionObject.has("num")) this.num = parseIntOrZero(watchProgressionObject.getString("num"))
							if (watchProgressionObject.has("stream_id")) this.streamId = watchProgressionObject.getString("stream_id")
							if (watchProgressionObject.has("series_id")) this.seriesId = watchProgressionObject.getString("series_id")
							if (watchProgressionObject.has("stream_icon")) this.streamIcon = watchProgressionObject.getString("stream_icon")
							if (watchProgressionObject.has("stream_type")) this.streamType = watchProgressionObject.getString("stream_type")
							if (watchProgressionObject.has("container_extension")) this.containerExtension = watchProgressionObject.getString("container_extension")
							if (watchProgressionObject.has("actors")) this.actors = watchProgressionObject.getString("actors")
							if (watchProgressionObject.has("genre")) this.genre = watchProgressionObject.getString("genre")
							if (watchProgressionObject.has("backdrop_path")) {
								this.categoryTitle = watchProgressionObject.getString("backdrop_path")
							}
							if (watchProgressionObject.has("youtube_trailer")) {
								this.youtubeTrailer = watchProgressionObject.getString("youtube_trailer")
							}
							if (watchProgressionObject.has("director")) {
								this.director = watchProgressionObject.getString("director")
							}
							if (watchProgressionObject.has("added")) this.added = watchProgressionObject.getString("added")
							if (watchProgressionObject.has("last_modified")) {
								this.lastModified = watchProgressionObject.getString("last_modified")
							}
							if (watchProgressionObject.has("rating")) this.rating = watchProgressionObject.getString("rating")
							if (watchProgressionObject.has("rating_based_star")) {
								this.rating5Based = watchProgressionObject.getString("rating_based_star")
							}
							if (watchProgressionObject.has("duration")) this.duration = watchProgressionObject.getString("duration")
							if (watchProgressionObject.has("releaseDate")) {
								this.releaseDate = watchProgressionObject.getString("releaseDate")
							}
							if (watchProgressionObject.has("category_name")) {
								this.categoryName = watchProgressionObject.getString("category_name")
							}
							if (watchProgressionObject.has("category_id")) {
								this.categoryId = watchProgressionObject.getString("category_id")
							}
							if (watchProgressionObject.has("playlist_category_id")) {
								this.playlistCategoryId = watchProgressionObject.getString("playlist_category_id")
							}
							if (watchProgressionObject.has("plot")) {
								this.plot = watchProgressionObject.getString("plot")
							}
							if (watchProgressionObject.has("description")) {
								this.description = watchProgressionObject.getString("description")
							}
							if (watchProgressionObject.has("casts")) this.cast = watchProgressionObject.getString("casts")
							if (watchProgressionObject.has("cover")) this.cover = watchProgressionObject.getString("cover")
							if (watchProgressionObject.has("cover_big")) {
								this.coverBig = watchProgressionObject.getString("cover_big")
							}
							if (watchProgressionObject.has("movie_image")) {
								this.movieImage = watchProgressionObject.getString("movie_image")
							}
							if (watchProgressionObject.has("epg_channel_id")) {
								this.epgChannelId = watchProgressionObject.getString("epg_channel_id")
							}
							if (watchProgressionObject.has("tv_archive")) {
								this.tvArchive = watchProgressionObject.getString("tv_archive")
							}
							if (watchProgressionObject.has("watchtime")) {
								this.watchtime = watchProgressionObject.getString("watchtime")
							}
						}
					}
					watchProgressionList.add(watchProgression)
				}
			}
			if (!watchProgressionList.isNullOrEmpty()) {
				// Only this exact name is routed to table_recent_watches; every other name is used
				// directly as the target table.
				if (tableName == "recent_watch_movie") {
					Log.i(tableName, "list->$watchProgressionList")
					if (watchProgressionList.isNotEmpty()) {
						// Ends up holding only the last insert's result, or -1 when the database
						// handle is null, the insert fails or an exception stops the loop; with
						// three successful rows it holds the third row's id.
						var rowId: Long = -1
						try {
							// The loop reads the handle back from this field, so it must be set
							// before the first insert.
							recentWatchDatabase.database = recentWatchDatabase.writableDatabase
							watchProgressionList.forEach { movieModel ->
								// Column values for this stream
								val contentValues: ContentValues =
									with(recentWatchDatabase) { movieModel.streamToValues(movieModel.userId) }
								val database = recentWatchDatabase.database

								rowId = database?.insert(
									"table_recent_watches",
									null,
									contentValues
								) ?: -1
							}
						} catch (e: Exception) {
							e.printStackTrace()
							ErrorLogger.log(recentWatchDatabase, e.cause.toString())
						} finally {
							// Runs on success and failure alike, so a result line is always
							// logged.
							ErrorLogger.log(
								recentWatchDatabase,
								"Recent Watch time added in Recent watch table result->$rowId"
							)
						}
					}
				} else {
					Log.i(tableName, "list->$watchProgressionList")
					// Bulk insert into the named table through the stream database helper.
					streamDatabase.insertStreams(
						watchProgressionList,
						tableName,
						true
					)
				}
			}
		}
	}
}
