/*
 * Serializes the recent-watch episode rows into a JSON array for backup, with one object per row
 * under fixed key names.
 */
package app.repository

import org.json.JSONArray
import org.json.JSONObject

class BackUpRecentSeries(private val backUpRepository: BackUpRepository) {
    suspend operator fun invoke(): JSONArray? {
        val recentWatchDatabase = backUpRepository.recentWatchDatabase
        // Whatever rows this query returns for the "all" argument become the exported list.
        val items = recentWatchDatabase.queryRecentEpisodes("all")
        // An empty result gives null rather than an empty array, so callers must treat null as
        // nothing to back up.
        return if (items.isNotEmpty()) {
            val jSONArray = JSONArray()
            items.forEach { i ->
                val jSONObject = JSONObject()
                jSONObject.put("id", i.id)
                jSONObject.put("userid", i.userId)
                jSONObject.put("name", i.name)
                jSONObject.put("title", i.title)
                jSONObject.put("series_id", i.seriesId)
                jSONObject.put("stream_icon", i.image)
                jSONObject.put("movie_image", i.movieimage)
                jSONObject.put("added", i.added)
                jSONObject.put("category_id", i.categoryId)
                jSONObject.put("container_extension", i.containerExtension)
                jSONObject.put("plot", i.plot)
                jSONObject.put("casts", i.cast)
                jSONObject.put("releasedate", i.releasedate)
                jSONObject.put("rating", i.rating)
                jSONObject.put("backdrop_path", i.backdropPath)
                jSONObject.put("description", i.description)
                jSONObject.put("duration", i.duration)
                jSONObject.put("watchtime", i.watchTime)
                jSONObject.put("season", i.seasonNumber)
                jSONArray.put(jSONObject)
            }
            jSONArray
        } else null
    }
}
