/*
 * Empties the backdrop table on the stream database by dropping it and recreating it with its full
 * column set.
 */
package app.repository

import app.ui.click.ErrorLogger

class DropBackDropTable(private val appRepository: AppRepository) {
    suspend operator fun invoke() {
        val streamDatabase = appRepository.streamDatabase
        try {
            streamDatabase.writableDatabase.also {
                streamDatabase.database = it
            }?.also {
                it.execSQL("DROP TABLE IF EXISTS table_back_drop")
                // Because the drop runs first, IF NOT EXISTS always creates a fresh, empty table
                // here. The column list must match what readers of table_back_drop expect.
                it.execSQL(
                    "CREATE TABLE IF NOT EXISTS table_back_drop(id INTEGER PRIMARY KEY,num TEXT,userid TEXT,name TEXT,stream_type TEXT,stream_id TEXT,series_id TEXT,last_modified TEXT,stream_icon TEXT,added TEXT,category_id TEXT,category_name TEXT,container_extension TEXT,plot TEXT,casts TEXT,director TEXT,genre TEXT,releaseDate TEXT,rating TEXT,rating_based_star TEXT,youtube_trailer TEXT,actors TEXT,cover TEXT,cover_big TEXT,movie_image TEXT,backdrop_path TEXT,description TEXT,epg_channel_id TEXT,tv_archive TEXT ,duration TEXT)"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Only the exception's cause is logged, and that cause can be null for exceptions
            // created without one.
            ErrorLogger.log(streamDatabase, "${e.cause}")
        }
    }
}
