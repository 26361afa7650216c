/*
 * Turns lists of stream models into a JSON array of flat objects, and saves an external player
 * choice for one content type into the shared `AppPrefs` editor. The two methods share no state
 * with each other. `savePlayerSettings` writes only through `AppPrefs.editor`, so that field must
 * be assigned first; while it is null, every put and apply call is skipped without error.
 */
package app.epg2

import app.prefs.AppPrefs
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import com.velbevel.devplayer.models.StreamDataModel
import org.json.JSONArray
import org.json.JSONObject

class StreamSerializer {

    /**
     * Returns null, not an empty array, for a null or empty list, so callers must check for null.
     * Otherwise each model becomes one object, in list order; a list of three models gives an
     * array of length three.
     */
    fun toJsonArray(models: ArrayList<StreamDataModel>?, type: String): JSONArray? {
        if (models == null || models.isEmpty()) return null
        val jsonArray = JSONArray()
        for (dataModel in models) {
            val jsonObject = JSONObject()
            // `org.json` drops a key when it is given a null value, so any null model field leaves
            // its key out of the object.
            jsonObject.put("num", dataModel.num)
            jsonObject.put("userid", dataModel.userId)
            jsonObject.put("name", dataModel.name)
            jsonObject.put("stream_type", dataModel.streamType)
            jsonObject.put("stream_id", dataModel.streamId)
            jsonObject.put("series_id", dataModel.seriesId)
            jsonObject.put("last_modified", dataModel.lastModified)
            jsonObject.put("stream_icon", dataModel.streamIcon)
            jsonObject.put("added", dataModel.added)
            jsonObject.put("category_id", dataModel.categoryId)
            jsonObject.put("category_name", dataModel.categoryName)
            jsonObject.put("container_extension", dataModel.containerExtension)
            jsonObject.put("plot", dataModel.plot)
            jsonObject.put("casts", dataModel.cast)
            jsonObject.put("director", dataModel.director)
            jsonObject.put("genre", dataModel.genre)
            jsonObject.put("releaseDate", dataModel.releaseDate)
            jsonObject.put("rating", dataModel.rating)
            jsonObject.put("rating_based_star", dataModel.rating5Based)
            jsonObject.put("youtube_trailer", dataModel.youtubeTrailer)
            jsonObject.put("actors", dataModel.actors)
            jsonObject.put("cover", dataModel.cover)
            jsonObject.put("cover_big", dataModel.coverBig)
            jsonObject.put("movie_image", dataModel.movieImage)
            jsonObject.put("backdrop_path", dataModel.categoryTitle)
            jsonObject.put("description", dataModel.description)
            jsonObject.put("epg_channel_id", dataModel.epgChannelId)
            jsonObject.put("tv_archive", dataModel.tvArchive)
            jsonObject.put("duration", dataModel.duration)
            jsonObject.put("watchtime", dataModel.watchtime)

            // Only "playlist" adds a key here (`playlist_category_id`). Every other `type` value
            // produces just the common keys written above.
            if (type == "playlist") {
                jsonObject.put("category_name", dataModel.categoryName)
                jsonObject.put("playlist_category_id", dataModel.playlistCategoryId)
            } else if (type == "recent_watch_movie") {
                jsonObject.put("watchtime", dataModel.watchtime)
            }
            jsonArray.put(jsonObject)
        }
        return jsonArray
    }

    /**
     * Reads a player's package and display name from two caller-chosen keys and stores them under
     * preference keys picked by `type`. For example, with `type` "live" and
     * `{"pkg":"a.b","label":"X"}` (`packageKey` "pkg", `nameKey` "label"), it stores
     * `live_player_name`=X and `live_player_package_name`=a.b.
     */
    fun savePlayerSettings(jsonObject: JSONObject, packageKey: String, nameKey: String, type: String) {
        // If either key is missing, the method does nothing.
        if (jsonObject.has(packageKey) && jsonObject.has(nameKey)) {
            val model = ExternalPlayerModelClass()
            val packageName = jsonObject.getString(packageKey)
            var appName = jsonObject.getString(nameKey)
            if (appName == null) appName = "Native Player"

            // An empty package name or an empty app name also means nothing is saved.
            if (!packageName.isNullOrEmpty() && appName.length > 0) {
                model.packageName = packageName
                model.appName = appName

                // An unrecognised `type` matches no branch, so nothing is written. "tv_archive"
                // maps to the catchup keys, which `AppPrefs.getCatchupPlayerName` reads.
                when (type) {
                    "series" -> {
                        AppPrefs.editor?.putString("series_player_name", model.appName)
                        AppPrefs.editor?.putString("series_player_package_name", model.packageName)
                        // Both puts are queued before a single apply, so the name and the package
                        // are written together.
                        AppPrefs.editor?.apply()
                    }
                    "live" -> {
                        AppPrefs.editor?.putString("live_player_name", model.appName)
                        AppPrefs.editor?.putString("live_player_package_name", model.packageName)
                        AppPrefs.editor?.apply()
                    }
                    "movie" -> {
                        AppPrefs.editor?.putString("movie_player_name", model.appName)
                        AppPrefs.editor?.putString("Movie_player_package_name", model.packageName)
                        AppPrefs.editor?.apply()
                    }
                    "tv_archive" -> {
                        AppPrefs.editor?.putString("catchup_player_name", model.appName)
                        AppPrefs.editor?.putString("catchup_player_package_name", model.packageName)
                        AppPrefs.editor?.apply()
                    }
                }
            }
        }
    }
}
