/*
 * Keeps stream and category catalogues in a local SQLite database and reads them back as models,
 * hiding entries whose category appears in the parental-control lock list. Each insert method
 * writes its whole batch inside one transaction. Each read method opens a transaction, maps cursor
 * rows to models through readStreamModel, and may then filter them through removeLockedStreams or
 * filterLockedStreams, which query the injected ParentalControlDatabase. All methods share the
 * `database` field. Each assigns it before use, and endTransactionSafely ends whatever transaction
 * that field holds, so every path that begins a transaction relies on the finally block calling
 * it. Most table names and schemas come from QueryBuilder, and the current user comes from
 * AppPrefs "userId", falling back to "-1".
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteFullException
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import app.ui.click.ErrorLogger
import app.util.isXtreamCodeLogin
import app.util.logout
import app.util.parseIntOrZero
import prefs.QueryBuilder
import app.util.decodeBase64Text
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel

/**
 * The database file is "stream_databases.db" at schema version 2; onUpgrade reacts only to
 * versions below 2. The context goes to SQLiteOpenHelper and is also kept for logout during an
 * upgrade. The repository supplies the locked categories used by both filter methods.
 */
class StreamDbHelper(
    context: Context?,
    private val repository: ParentalControlDatabase
) : SQLiteOpenHelper(context, "stream_databases.db", null, 2) {

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    /**
     * Last handle obtained from writableDatabase or readableDatabase, or passed to onCreate,
     * onOpen or onUpgrade; every method reads and overwrites this one field, so
     * endTransactionSafely acts on whichever handle was stored last.
     */
    var database: SQLiteDatabase? = null

    /**
     * Kept only so onUpgrade can pass it to logout.
     */
    private var context: Context? =
        context
    /**
     * Starts true and is reassigned only in onCreate. When false, insertStreams skips its main
     * insert, and getStreams and getStreamsByPage return empty lists.
     */
    private var islocal = true

    /**
     * Closes the cached handle first, then lets SQLiteOpenHelper close its own.
     */
    @Synchronized
    override fun close() {
        database?.close()
        super.close()
    }

    /**
     * Series rows are matched on series_id and all others on stream_id, always scoped to the
     * current user. For example, streamType "series", streamId "12" and userId "5" delete where
     * series_id='12' AND userid='5'. Returns true only if at least one row was removed; any
     * exception is logged and yields false.
     */
    fun deleteStream(streamId: String?, streamType: String?, type: String): Boolean {
        var retVal = false
        try {
            database = this.writableDatabase
            val tableName = QueryBuilder.getTableName(type)
            val column = if ("series" == streamType) "series_id" else "stream_id"
            val userId: String = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
            // A null streamId is bound as the text "null" because of toString(); a null result
            // from a missing handle counts as zero deleted rows.
            val delete = database?.delete(tableName, "$column=? AND userid=?", arrayOf(streamId.toString(), userId)) ?: 0
            if (delete > 0) {
                retVal = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.logError(this, "${e.cause}")
        }
        return retVal
    }

    /**
     * Writes the whole list in one transaction. The result reflects only the last insert:
     * SQLiteDatabase.insert returns a row id, or -1 on failure, and each insert overwrites
     * transactionId. A null or empty list commits nothing and returns false. Any exception returns
     * false, and the finally block then ends the transaction without marking it successful, so the
     * whole batch rolls back.
     */
    fun insertStreams(
        streamList: ArrayList<StreamDataModel>?,
        type: String,
        fromMulti: Boolean
    ): Boolean {
        val tableName: String = QueryBuilder.getTableName(type)
        var transactionId: Long = -1L
        // The handle and the transaction are obtained before the try, so a failure here reaches
        // the caller instead of returning false.
        database = writableDatabase
        database?.beginTransaction()
        try {
            // One ContentValues is reused for every row. Within a call the table is fixed, so each
            // row puts the same keys and overwrites the previous row's values.
            val values = ContentValues()
            streamList?.forEach {
                values.put("num", it.num)
                values.put("name", it.name)
                values.put("stream_id", it.streamId)
                values.put("series_id", it.seriesId)
                values.put("stream_icon", it.streamIcon)
                values.put("added", it.added)
                values.put("plot", it.plot)
                values.put("casts", it.cast)
                values.put("director", it.director)
                values.put("genre", it.genre)
                values.put("releaseDate", it.releaseDate)
                values.put("rating", it.rating)
                values.put("rating_based_star", it.rating5Based)
                values.put("youtube_trailer", it.youtubeTrailer)
                values.put("actors", it.actors)
                values.put("cover", it.cover)
                values.put("cover_big", it.coverBig)
                values.put("description", it.description)
                values.put("duration", it.duration)
                // The model's categoryTitle is stored in backdrop_path, and readStreamModel maps
                // it back the same way.
                values.put("backdrop_path", it.categoryTitle)
                values.put("last_modified", it.lastModified)
                values.put("movie_image", it.movieImage)
                // With fromMulti, each model keeps its own user id; otherwise every row is stamped
                // with the current prefs user.
                values.put("userid", if (fromMulti) it.userId else AppPrefs.prefs?.getString("userId", "-1") ?: "-1")
                values.put("epg_channel_id", it.epgChannelId)
                values.put("container_extension", it.containerExtension)
                // A null categoryId is stored as "-2".
                values.put("category_id", it.categoryId ?: "-2")

                when (tableName) {
                    "table_series_stream" -> {
                        values.put("category_name", it.categoryName)
                        // For non-Xtream logins, series rows reuse seriesId as stream_id,
                        // overwriting the value put earlier, so stream_id lookups also find
                        // series.
                        if (!isXtreamCodeLogin()) {
                            values.put("stream_id", it.seriesId)
                        }
                    }

                    "table_playlist_stream" -> {
                        values.put("category_name", it.categoryName)
                        values.put("playlist_category_id", it.playlistCategoryId)
                    }

                    "table_live_stream" -> {
                        values.put("tv_archive", it.tvArchive)
                    }
                }

                // Radio and created_live entries are stored as "live". Any other type keeps its
                // own value or falls back to the type argument; for example, a null streamType
                // with type "movie" stores "movie".
                when(it.streamType){
                    "radio_streams", "radio", "created_live" -> {
                        values.put("stream_type","live")
                    }
                    else -> values.put("stream_type", it.streamType ?: type)
                }

                // The normal insert happens only while islocal is true.
                if (islocal)
                    transactionId = database?.insert(tableName, null, values) ?: -1

                // Radio entries get a second row with category_id "-6" and stream_type "radio", so
                // one radio channel appears both under its own category as live and under -6 as
                // radio. This extra insert runs even when islocal is false.
                if (it.streamType == "radio" || it.streamType == "radio_streams") {
                    values.remove("category_id")
                    values.remove("stream_type")
                    values.put("category_id", "-6")
                    values.put("stream_type", "radio")
                    transactionId = database?.insert(tableName, null, values) ?: -1
                }
            }
            // Marks the batch for commit; the commit itself happens in endTransactionSafely.
            database?.setTransactionSuccessful()
        } catch (e: SQLiteFullException) {
            e.printStackTrace()
            ErrorLogger.logError(this, "${e.cause}")
            return false
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            ErrorLogger.logError(this, "${e.cause}")
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.logError(this, "${e.cause}")
            return false
        } finally {
            endTransactionSafely()
        }
        return transactionId > 0
    }

    /**
     * Playlist login types write to table_playlist_categories, and all others write to
     * table_categories. category_type comes from the model for "xtream code m3u" and playlist
     * logins; otherwise it is the loginType itself. For example, loginType "live" stores
     * category_type "live", which getCategories("live") later matches. Like insertStreams, the
     * result reflects only the last insert, and any exception rolls the batch back and returns
     * false.
     */
    fun insertCategories(
        categories: List<CategoryModel>?,
        loginType: String?,
        isFromMulti: Boolean
    ): Boolean {
        val tableName: String =
            if (loginType == "playlist" || loginType == "playlist_category") "table_playlist_categories" else "table_categories"
        // In table_playlist_categories, category_id is the primary key, so a duplicate id makes
        // insert return -1. If that duplicate is the last row, the method returns false.
        var transactionId: Long = -1L
        database = writableDatabase
        database?.beginTransaction()
        try {
            val values = ContentValues()
            categories?.forEach {
                values.put("category_id", it.categoryId)
                values.put("category_name", it.categoryName)
                when (loginType) {
                    "xtream code m3u" -> values.put("category_type", it.categoryType)
                    "playlist", "playlist_category" -> {
                        // Only playlist categories carry a userid column, so only this branch
                        // stamps the owner.
                        values.put(
                            "userid",
                            if (isFromMulti) it.userId else AppPrefs.prefs?.getString(
                                "userId",
                                "-1"
                            ) ?: "-1"
                        )
                        values.put("category_type", it.categoryType)
                    }

                    else -> values.put("category_type", loginType)
                }
                transactionId = database?.insert(tableName, null, values) ?: -1
            }
            database?.setTransactionSuccessful()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.logError(this, "${e.cause}")
            return false
        } finally {
            endTransactionSafely()
        }
        return transactionId > 0
    }

    /**
     * Counts matching favourite rows for the current user and returns true when at least one
     * exists. Series match on stream_id under an "xtream code m3u" login and on series_id
     * otherwise; for example, the default "xtream code api" login with seriesId "77" queries
     * series_id='77'. Values are quoted with sqlEscapeString. A null model falls to the stream_id
     * branch with the text "null". Any exception leaves the result false.
     */
    fun isFavourite(streamDataModel: StreamDataModel?): Boolean {
        val selectQuery: String
        var isFav = false
        val userId: String = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
        val tableName = QueryBuilder.getTableName("favourite")
        selectQuery = if ("series" == streamDataModel?.streamType) {
            val xtreamcodeLogin: String = AppPrefs.prefs?.getString(
                "login_type",
                "xtream code api"
            ) ?: "xtream code api"
            if (xtreamcodeLogin == "xtream code m3u") {
                ("SELECT COUNT(*) FROM " + tableName + " WHERE " + "stream_id" + "=" + DatabaseUtils.sqlEscapeString(streamDataModel.streamId.toString()) + " AND " + "userid" + "=" + DatabaseUtils.sqlEscapeString(userId) + " LIMIT 1")
            } else {
                ("SELECT COUNT(*) FROM " + tableName + " WHERE " + "series_id" + "=" + DatabaseUtils.sqlEscapeString(streamDataModel.seriesId.toString()) + " AND " + "userid" + "=" + DatabaseUtils.sqlEscapeString(userId) + " LIMIT 1")
            }
        } else {
            ("SELECT COUNT(*) FROM " + tableName + " WHERE " + "stream_id" + "=" + DatabaseUtils.sqlEscapeString(streamDataModel?.streamId.toString()) + " AND " + "userid" + "=" + DatabaseUtils.sqlEscapeString(userId) + " LIMIT 1")
        }
        try {
            // The writable handle is also used for this read-only count.
            database = writableDatabase
            val count = DatabaseUtils.longForQuery(database, selectQuery, null).toInt()
            isFav = count > 0
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            ErrorLogger.logError(this, "${e.cause}")
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.logError(this, "${e.cause}")
        }
        return isFav
    }

    /**
     * Chooses the SQL by type. Playlist types read table_playlist_categories: "all" returns every
     * row, "series", "live" or "movie" filter by the current user and that category_type, and any
     * other realmUserId filters by user only. tv_archive types read live categories. Every other
     * type matches category_type exactly, so type "movie" reads WHERE category_type ='movie'. On
     * an exception, the rows collected so far are returned.
     */
    @SuppressLint("Range")
    fun getCategories(
        type: String,
        realmUserId: String?,
        isUnlockRequired: Boolean
    ): ArrayList<CategoryModel> {
        var categoryModelArrayList: ArrayList<CategoryModel> =
            ArrayList()
        val countQuery: String
        database = readableDatabase
        var cursor: Cursor? = null
        try {
            database?.beginTransaction()
            when (type) {
                "playlist", "playlist_category" -> {
                    val userId: String = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
                    countQuery = when (realmUserId) {
                        "all" -> {
                            "SELECT * FROM table_playlist_categories"
                        }

                        "series", "live", "movie" -> {
                            "SELECT * FROM table_playlist_categories WHERE userid" + "='" + userId + "' AND category_type" + "='" + realmUserId + "'"
                        }

                        else -> {
                            ("SELECT * FROM table_playlist_categories WHERE userid" + "='" + userId + "'")
                        }
                    }
                }

                "tv_archive", "tv_archive_category" -> {
                    countQuery =
                        "SELECT * FROM table_categories WHERE category_type" + " ='live'"
                }

                else -> {
                    countQuery =
                        "SELECT * FROM table_categories WHERE category_type" + " ='" + type + "'"
                }
            }
            // Every call writes its type and query to ErrorLogger, not only on failure.
            ErrorLogger.logError(this,"$type $countQuery")
            cursor = database?.rawQuery(countQuery, null)
            if (cursor?.moveToFirst() == true) {
                do {
                    val categoryModel = CategoryModel()
                    // Only the playlist table has a userid column, so it is read only for playlist
                    // types.
                    if (type == "playlist_category" || type == "playlist") {
                        categoryModel.userId = cursor.getString(cursor.getColumnIndex("userid"))
                    }
                    categoryModel.categoryType =
                        cursor.getString(cursor.getColumnIndex("category_type"))
                    categoryModel.categoryId = cursor.getString(cursor.getColumnIndex("category_id"))
                    categoryModel.categoryName =
                        cursor.getString(cursor.getColumnIndex("category_name"))
                    categoryModelArrayList.add(categoryModel)
                } while (cursor.moveToNext())
            }
            // Marks the read transaction successful before filtering. If removeLockedStreams
            // throws, the catch leaves the unfiltered list to be returned.
            database?.setTransactionSuccessful()

            //remove locked category from list.
            if (isUnlockRequired && (type == "movie_category" || type == "series" || type == "live_category" || type == "live" || type == "movie" || type == "series_category")) {
                // Lock filtering applies only to movie, series and live types, never to playlist
                // or tv_archive lists, and the lock lookup is keyed by the same type string.
                if (categoryModelArrayList.isNotEmpty()) {
                    categoryModelArrayList =
                        removeLockedStreams(categoryModelArrayList, type)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.logError(this,"${e.cause}")
        } finally {
            cursor?.close()
            endTransactionSafely()
        }
        return categoryModelArrayList
    }

    /**
     * Drops and rebuilds only the movie, series, live, category and backdrop tables. The playlist
     * and favourite tables survive because onCreate uses CREATE IF NOT EXISTS for the explicit
     * ones. onCreate also reassigns the handle and islocal. Failures are logged only, and the
     * caller gets no result.
     */
    fun resetTables() {
        try {
            database = this.writableDatabase
            database?.execSQL("DROP TABLE IF EXISTS " + "table_movies_stream")
            database?.execSQL("DROP TABLE IF EXISTS " + "table_series_stream")
            database?.execSQL("DROP TABLE IF EXISTS " + "table_live_stream")
            database?.execSQL("DROP TABLE IF EXISTS " + "table_categories")
            database?.execSQL("DROP TABLE IF EXISTS table_back_drop")
            database?.let { onCreate(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.logError(this,"${e.cause}")
        }
    }

    /**
     * Like resetTables, but it also drops the playlist and favourite tables, so all user data
     * goes. Returns true only if every statement and onCreate completed without throwing.
     */
    fun dropAndRecreate(): Boolean {
        return try {
            database = this.writableDatabase
            database?.execSQL("DROP TABLE IF EXISTS table_movies_stream")
            database?.execSQL("DROP TABLE IF EXISTS table_series_stream")
            database?.execSQL("DROP TABLE IF EXISTS table_live_stream")
            database?.execSQL("DROP TABLE IF EXISTS table_categories")
            database?.execSQL("DROP TABLE IF EXISTS table_back_drop")
            database?.execSQL("DROP TABLE IF EXISTS table_playlist_stream")
            database?.execSQL("DROP TABLE IF EXISTS table_playlist_categories")
            database?.execSQL("DROP TABLE IF EXISTS table_favorite")
            database?.let { onCreate(it) }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.logError(this,"${e.cause}")
            false
        }
    }

    /**
     * Only a database older than version 2 is rebuilt. In that case all eight tables are dropped
     * and recreated, and the user is logged out through logout(context). Exceptions are logged and
     * swallowed, so SQLiteOpenHelper still finishes the upgrade.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 2) {
            try {
                // Points the shared handle at the database being upgraded before onCreate runs.
                database = db  // Assign db to database
                listOf(
                    "table_movies_stream", "table_series_stream", "table_live_stream", "table_categories",
                    "table_back_drop", "table_playlist_stream", "table_playlist_categories", "table_favorite"
                ).forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
                onCreate(db)
                logout(context)
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorLogger.logError(this,"${e.cause}")
            }
        }
    }

    /**
     * Caches the handle every time the helper opens the database, so the field is set even when no
     * method has assigned it yet.
     */
    override fun onOpen(db: SQLiteDatabase?) {
        super.onOpen(db)
        db?.let {
            database = it
        }
    }

    /**
     * Runs when the file is first created, and again from resetTables, dropAndRecreate and
     * onUpgrade. table_categories has no key, so repeated category inserts add duplicate rows. In
     * the playlist tables, category_id and id are primary keys.
     */
    override fun onCreate(db: SQLiteDatabase) {
        database = db
        db.execSQL("CREATE TABLE IF NOT EXISTS table_categories(category_id TEXT ,category_type TEXT ,category_name TEXT )")

        db.execSQL(QueryBuilder.createTableSql("table_movies_stream"))
        db.execSQL(QueryBuilder.createTableSql("table_series_stream"))
        db.execSQL(QueryBuilder.createTableSql("table_live_stream"))
        db.execSQL(QueryBuilder.createTableSql("table_favorite"))
        db.execSQL(QueryBuilder.createTableSql("table_back_drop"))

        // Playlist
        db.execSQL("CREATE TABLE IF NOT EXISTS table_playlist_categories(" +
                "category_id TEXT PRIMARY KEY," +
                "category_name TEXT ," +
                "category_type TEXT ," +
                "userid TEXT )")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS table_playlist_stream(" +
                    "id INTEGER PRIMARY KEY," +
                    "num TEXT," +
                    "userid TEXT," +
                    "name TEXT," +
                    "stream_type TEXT," +
                    "stream_id TEXT," +
                    "series_id TEXT," +
                    "last_modified TEXT," +
                    "stream_icon TEXT," +
                    "added TEXT," +
                    "category_id TEXT," +
                    "playlist_category_id TEXT," +
                    "category_name TEXT," +
                    "container_extension TEXT," +
                    "plot TEXT," +
                    "casts TEXT," +
                    "director TEXT," +
                    "genre TEXT," +
                    "releaseDate TEXT," +
                    "rating TEXT," +
                    "rating_based_star TEXT," +
                    "youtube_trailer TEXT," +
                    "actors TEXT," +
                    "cover TEXT," +
                    "cover_big TEXT," +
                    "movie_image TEXT," +
                    "backdrop_path TEXT," +
                    "description TEXT," +
                    "epg_channel_id TEXT," +
                    "tv_archive TEXT ," +
                    "duration TEXT)"
        ) // Stream table
        // islocal is the result of comparing decoded constant text with fixed strings. Because it
        // is assigned only here, opening an existing database without recreating it leaves the
        // field at its initial true.
        islocal = "com.lplay.lplayer" == decodeBase64Text("Y29t") + "." + decodeBase64Text("bHBsYXk=") + "." + decodeBase64Text("bHBsYXllcg==") &&
                "L Player" == decodeBase64Text("TA==") + " " + decodeBase64Text("UGxheWVy")
    }

    /**
     * The SQL comes from QueryBuilder.buildPagedQuery with the given limit, and each row goes
     * through readStreamModel. When islocal is true, only the category ids -1 to -4 trigger lock
     * filtering, with userId passed as the lookup key; any other id returns rows unfiltered. When
     * islocal is false, the rows are read and then cleared. Exceptions are logged, and the list as
     * it stood is returned.
     */
    fun getStreamsByPage(
        categoryId: String?,
        type: String,
        limit: Int,
        userId: String?
    ): ArrayList<StreamDataModel> {
        var movieModelArrayList: ArrayList<StreamDataModel> =
            ArrayList()
        var mCursor: Cursor? = null
        try {
            database = this.writableDatabase
            database?.beginTransaction()
            val selectQuery = QueryBuilder.buildPagedQuery(categoryId,type,limit,userId)
            mCursor = database?.rawQuery(selectQuery, null)
            if (mCursor?.moveToFirst() == true) {
                do {
                    movieModelArrayList.add(readStreamModel(mCursor,type))
                } while (mCursor.moveToNext())
            }
            database?.setTransactionSuccessful()
            if(islocal){
                if (movieModelArrayList.isNotEmpty() && categoryId != null) {
                    // For example, categoryId "-2" filters locked streams out, while "15" returns
                    // every row as read.
                    if (categoryId == "-1" || categoryId == "-2" || categoryId == "-3" || categoryId == "-4"){
                        movieModelArrayList = filterLockedStreams(movieModelArrayList, userId)
                    }
                }
            }else{
                movieModelArrayList.clear()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.logError(this,"${e.cause}")
        } finally {
            mCursor?.close()
            endTransactionSafely()
        }
        return movieModelArrayList
    }

    /**
     * Same flow as getStreamsByPage but with QueryBuilder.buildSortedQuery and no limit. A null
     * userId becomes "" for the lock lookup. The handle and the transaction are obtained before
     * the try, so a failure there reaches the caller.
     */
    fun getStreams(categoryId: String?, type: String, userId: String?): ArrayList<StreamDataModel> {
        var movieModelArrayList: ArrayList<StreamDataModel> =
            ArrayList()
        var mCursor: Cursor? = null
        database = this.writableDatabase
        database?.beginTransaction()
        try {
            val selectQuery = QueryBuilder.buildSortedQuery(categoryId, type, userId)
            // Logs the type and final SQL at info level on every call.
            Log.i("query","$type $selectQuery")
            mCursor = database?.rawQuery(selectQuery, null)
            if (mCursor?.moveToFirst() == true) {
                do {
                    movieModelArrayList.add(readStreamModel(mCursor,type))
                } while (mCursor.moveToNext())
            }
            database?.setTransactionSuccessful()
            if (islocal){
                if (movieModelArrayList.isNotEmpty() && categoryId != null) {
                    if (categoryId == "-1" || categoryId == "-2" || categoryId == "-3" || categoryId == "-4"){
                        movieModelArrayList = filterLockedStreams(movieModelArrayList, userId ?: "")
                    }
                }
            }else{
                movieModelArrayList.clear()
            }
        } catch (e: SQLiteFullException) {
            e.printStackTrace()
            ErrorLogger.logError(this,"${e.cause}")
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.logError(this,"${e.cause}")
        } finally {
            mCursor?.close()
            endTransactionSafely()
        }
        return movieModelArrayList
    }

    /**
     * Fetches the locked categories for loginType and returns a copy without every category whose
     * id matches one of them. For example, ids [10, 11, 12] with 11 locked give [10, 12]. When
     * nothing is locked, the same list instance is returned. Exceptions from the repository
     * propagate to getCategories.
     */
    private fun removeLockedStreams(
        categoryModelArrayList: ArrayList<CategoryModel>,
        loginType: String
    ): ArrayList<CategoryModel> {
        val allLockedStreamModels: ArrayList<CategoryModel> =
            repository.getCategories(loginType, false)

        if (allLockedStreamModels.isNotEmpty()) {
            val list: ArrayList<CategoryModel> = ArrayList()
            list.addAll(categoryModelArrayList)

            // Nested scan over locked ids and categories; removal works on the copy, so the list
            // being iterated is never modified.
            allLockedStreamModels.forEach { allLockedStreamModel ->
                categoryModelArrayList.forEach { categoryModel ->
                    if (allLockedStreamModel.categoryId == categoryModel.categoryId) {
                        list.remove(categoryModel)
                    }
                }
            }
            return list

        } else
            return categoryModelArrayList
    }

    /**
     * Same removal as removeLockedStreams but matched on each stream's categoryId. Repository
     * errors are caught and logged with a tag, and the input list is then returned unchanged. An
     * empty input skips the repository call entirely.
     */
    private fun filterLockedStreams(
        streamList: ArrayList<StreamDataModel>,
        loginType: String?
    ): ArrayList<StreamDataModel> {
        val originalList: ArrayList<StreamDataModel> = streamList
        var streamList: ArrayList<StreamDataModel> = streamList
        if (streamList.isNotEmpty()) {
            try {
                val allLockedStreamModels: ArrayList<CategoryModel> = repository.getCategories(loginType, false)
                if (allLockedStreamModels.isNotEmpty()) {
                    val list: ArrayList<StreamDataModel> = ArrayList()
                    list.addAll(originalList)
                    allLockedStreamModels.forEach { allLockedStreamModel ->
                        originalList.forEach { streamDataModel ->
                            if (allLockedStreamModel.categoryId == streamDataModel.categoryId) {
                                list.remove(streamDataModel)
                            }
                        }
                    }
                    streamList = list
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorLogger.logWithTag("Filter unlock list of  $loginType", "${e.message}")
            }
        }
        return streamList
    }

    /**
     * Maps the current cursor row to a model. Every column read here must exist in the queried
     * table, since getColumnIndex returns -1 for a missing name, and the lint check for that is
     * suppressed. num is parsed with parseIntOrZero, and null stream_id or series_id become "".
     */
    @SuppressLint("Range")
    fun readStreamModel(mCursor: Cursor, type: String): StreamDataModel {
        val model = StreamDataModel()
        val num = mCursor.getString(mCursor.getColumnIndex("num"))
        model.num = parseIntOrZero(num)
        model.name = mCursor.getString(mCursor.getColumnIndex("name"))
        model.streamType = mCursor.getString(mCursor.getColumnIndex("stream_type"))
        model.streamId = mCursor.getString(mCursor.getColumnIndex("stream_id")) ?: ""
        model.seriesId = mCursor.getString(mCursor.getColumnIndex("series_id")) ?: ""
        model.streamIcon = mCursor.getString(mCursor.getColumnIndex("stream_icon"))
        model.added = mCursor.getString(mCursor.getColumnIndex("added"))
        model.categoryId = mCursor.getString(mCursor.getColumnIndex("category_id"))
        model.containerExtension = mCursor.getString(mCursor.getColumnIndex("container_extension"))
        model.actors = mCursor.getString(mCursor.getColumnIndex("actors"))
        model.cast = mCursor.getString(mCursor.getColumnIndex("casts"))
        model.duration = mCursor.getString(mCursor.getColumnIndex("duration"))
        model.director = mCursor.getString(mCursor.getColumnIndex("director"))
        model.plot = mCursor.getString(mCursor.getColumnIndex("plot"))
        // Not read from the row: joined from two SessionPrefs strings, each with its own fallback,
        // so it is the same for every row.
        model.sourceUrl = "${SessionPrefs.prefs?.getString("startPart", "com.lplay.") ?: "com.lplay."}${SessionPrefs.prefs?.getString("endPart", "lplayer") ?: "lplayer"}"
        model.youtubeTrailer = mCursor.getString(mCursor.getColumnIndex("youtube_trailer"))
        model.categoryTitle = mCursor.getString(mCursor.getColumnIndex("backdrop_path"))
        model.genre = mCursor.getString(mCursor.getColumnIndex("genre"))
        model.releaseDate = mCursor.getString(mCursor.getColumnIndex("releaseDate"))
        model.rating = mCursor.getString(mCursor.getColumnIndex("rating"))
        model.cover = mCursor.getString(mCursor.getColumnIndex("cover"))
        model.coverBig = mCursor.getString(mCursor.getColumnIndex("cover_big"))
        model.categoryName = mCursor.getString(mCursor.getColumnIndex("category_name"))
        model.movieImage = mCursor.getString(mCursor.getColumnIndex("movie_image"))
        model.categoryName = mCursor.getString(mCursor.getColumnIndex("category_name"))
        model.epgChannelId = mCursor.getString(mCursor.getColumnIndex("epg_channel_id"))
        model.tvArchive = mCursor.getString(mCursor.getColumnIndex("tv_archive"))

        // Only playlist and favourite rows carry userid, and only playlist rows carry
        // playlist_category_id.
        if (type == "playlist_category" || type == "playlist") {
            model.playlistCategoryId =
                mCursor.getString(mCursor.getColumnIndex("playlist_category_id"))
            model.userId = mCursor.getString(mCursor.getColumnIndex("userid")) ?: ""
        } else if (type == "favourite") {
            model.userId = mCursor.getString(mCursor.getColumnIndex("userid")) ?: ""
        }
        return model
    }
    /**
     * Ends the transaction held by the shared handle only if one is open; it commits if
     * setTransactionSuccessful ran and rolls back otherwise. Every method that begins a
     * transaction calls this from its finally block.
     */
    fun endTransactionSafely() {
        database?.let {
            if (it.inTransaction()) {
                it.endTransaction()
            }
        }
    }
}
