/*
 * Fetches IPTV-style data (EPG listings, categories, live streams, series episodes, VOD details,
 * series lists and a raw M3U playlist) and turns the responses into model lists wrapped in Result.
 * Most API methods share one flow: build a service for the given base URL, call it inside execute
 * with the username and password from SessionPrefs, then map the Result. On Success the data is
 * reshaped, on Error the error is passed through, and on Redirection the same method is called
 * again with the new URL. Several methods turn the typed response back into JSON with Gson and
 * read it with org.json, so they can accept more than one response shape. hitEpisodeApi can also
 * store its list in CategoryCache.episodes.
 */
package app.repository

import app.cache.CategoryCache
import app.callback2.MenuCallback
import app.coroutines.DispatcherProvider
import app.error.ErrorMapper
import app.epg2.M3uParser
import app.network.ApiServiceFactory
import app.network.EpgLoader
import app.network.Result
import app.prefs.SessionPrefs
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.SingleEPGModel
import com.velbevel.devplayer.models.StreamDataModel
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.ProtocolException
import java.net.URL
import retrofit2.Response

/**
 * errorMapper and apiService go to BaseRepository. apiService also supplies the io and dispatcher
 * contexts used below, and serviceProvider builds a new service object for each base URL.
 */
class ApiRepository(
    errorMapper: ErrorMapper,
    val apiService: DispatcherProvider,
    val serviceProvider: ApiServiceFactory,
    val responseParser: EpgLoader,
    val httpClient: M3uParser
) : BaseRepository(errorMapper, apiService) {

    /**
     * Fetches the EPG table for one stream and keeps only the entries that have an archive.
     * Success with no listings, or null listings, gives an empty list rather than an Error.
     */
    suspend fun catchUp(streamId: String, baseUrl: String): Result<ArrayList<EpgListing>> {
        val result = execute {
            val service = serviceProvider.createService(baseUrl)
            // Credentials are read from SessionPrefs on every call. When prefs is null or a key is
            // missing, an empty string is sent instead.
            service.postShortEpg(
                SessionPrefs.prefs?.getString("username", "").orEmpty(),
                SessionPrefs.prefs?.getString("password", "").orEmpty(),
                streamId,
                "get_simple_data_table"
            )
        }
        return when (result) {
            is Result.Success -> {
                val epgListings = ArrayList<EpgListing>()
                val response = result.data
                val listings = response.epgListings
                if (!listings.isNullOrEmpty()) {
                    for (epg in listings) {
                        // Only an exact value of 1 counts. For example, listings with hasArchive
                        // 1, 0 and 1 give a result of two entries, in their original order.
                        if (epg.hasArchive == 1) epgListings.add(epg)
                    }
                }
                Result.Success(epgListings)
            }
            is Result.Error -> Result.Error(result.error)
            is Result.Redirection -> {
                // Redirection restarts the whole request against the URL it carries, with the same
                // stream id.
                catchUp(streamId, result.url)
            }
        }
    }

    suspend fun getEpgResponse(
        streamId: String,
        isEnableCatchUp: Boolean,
        tcpId: String?
    ): Result<SingleEPGModel> {
        // Runs the EPG request continuation with a null tcpId replaced by an empty string. The
        // cast to Response is checked, but its type argument is not, so a body of another type
        // would only fail when it is read.
        val result = execute {
            @Suppress("UNCHECKED_CAST")
            EpgResponseContinuation(isEnableCatchUp, this@ApiRepository, streamId, tcpId ?: "").invokeSuspend() as Response<SingleEPGModel>
        }
        return when (result) {
            is Result.Success -> Result.Success(result.data)
            is Result.Error -> Result.Error(result.error)
            is Result.Redirection -> {
                getEpgResponse(result.url, isEnableCatchUp, tcpId)
            }
        }
    }

    /**
     * Runs the M3U list continuation directly in the caller's coroutine context; no dispatcher
     * switch happens here.
     */
    suspend fun m3uList(body: String, callback: MenuCallback): ArrayList<StreamDataModel>? =
        M3uListContinuation(this, body, callback).invokeSuspend()

    /**
     * Switches to the io dispatcher and invokes the redirect continuation with the resulting
     * CoroutineScope as its argument.
     */
    suspend fun getRedirectedUrl(url: String, callback: MenuCallback) =
        withContext(apiService.io) { RedirectedUrlContinuation(this@ApiRepository, url, callback)(this) }

    /**
     * Downloads the playlist at the "url" preference as text on apiService.dispatcher. Any failure
     * gives an empty string instead of an exception, so callers cannot tell a failed download from
     * an empty file.
     */
    suspend fun getM3uFile(): String = withContext(apiService.dispatcher) {
        var body = ""
        try {
            val urlString = SessionPrefs.prefs?.getString("url", "").orEmpty()
            // An empty or malformed stored URL throws here and ends in the generic Exception
            // catch, which leaves body as "".
            val conn = URL(urlString).openConnection() as HttpURLConnection
            // Both timeouts are 80000 ms, which is 80 seconds, so a stalled server can block this
            // call for that long before it fails.
            conn.readTimeout = 80000
            conn.connectTimeout = 80000
            // Asks the server for an uncompressed body, so the stream can be read as plain text
            // without decoding.
            conn.setRequestProperty("Accept-Encoding", "identity")

            val reader = BufferedReader(InputStreamReader(conn.inputStream))
            val out = StringBuilder()

            var line: String?
            while (reader.readLine().also { line = it } != null) {
                out.append(line).append('\n')
            }

            body = out.toString()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: ProtocolException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return@withContext body
    }

    /**
     * Fetches live categories for categoryId and passes the typed data through unchanged.
     */
    suspend fun hitApiCategories(
        baseUrl: String,
        categoryId: String
    ): Result<ArrayList<CategoryModel>> {
        val result = execute {
            val service = serviceProvider.createService(baseUrl)
            service.getLiveCategories(
                SessionPrefs.prefs?.getString("username", "").orEmpty(),
                SessionPrefs.prefs?.getString("password", "").orEmpty(),
                categoryId
            )
        }
        return when (result) {
            is Result.Success -> Result.Success(result.data)
            is Result.Error -> Result.Error(result.error)
            is Result.Redirection -> {
                // The redirected call keeps the same categoryId and only changes the base URL.
                hitApiCategories(result.url, categoryId)
            }
        }
    }

    /**
     * Fetches the live streams of one category. It follows the same credential and redirection
     * pattern as hitApiCategories.
     */
    suspend fun hitApiStreamData(
        baseUrl: String,
        categoryId: String
    ): Result<ArrayList<StreamDataModel>> {
        val result = execute {
            val service = serviceProvider.createService(baseUrl)
            service.getLiveStreams(
                SessionPrefs.prefs?.getString("username", "").orEmpty(),
                SessionPrefs.prefs?.getString("password", "").orEmpty(),
                categoryId
            )
        }
        return when (result) {
            is Result.Success -> Result.Success(result.data)
            is Result.Error -> Result.Error(result.error)
            is Result.Redirection -> {
                hitApiStreamData(result.url, categoryId)
            }
        }
    }

    /**
     * Fetches series info and flattens its episodes into one list. Every entry gets posterCover as
     * backdropPath and seriesID as added, unless the second parse path below overrides added. When
     * isNeedToSave is true, a successfully parsed list is also stored in CategoryCache.episodes.
     */
    suspend fun hitEpisodeApi(
        baseUrl: String,
        seriesID: String,
        posterCover: String?,
        isNeedToSave: Boolean
    ): Result<ArrayList<EpisodeSeasonModel>> {
        val result = execute {
            val service = serviceProvider.createService(baseUrl)
            service.getSeriesInfo(
                SessionPrefs.prefs?.getString("username", "").orEmpty(),
                SessionPrefs.prefs?.getString("password", "").orEmpty(),
                seriesID,
                "get_series_info"
            )
        }
        return when (result) {
            is Result.Success -> {
                val response = result.data
                // Turns the typed response back into JSON so that "episodes" can be read in
                // whatever shape the server sent.
                val jsonString = Gson().toJson(response)
                var commonList = ArrayList<EpisodeSeasonModel>()
                try {
                    val jsonObject = JSONObject(jsonString)
                    // First shape: "episodes" is an object whose values are arrays of episode
                    // objects. For example, {"1":[a,b],"2":[c]} gives three models. If "episodes"
                    // is an array instead, getJSONObject throws and the catch below tries the
                    // second shape.
                    if (jsonObject.has("episodes")) {
                        val episodesObj = jsonObject.getJSONObject("episodes")
                        if (null != episodesObj) {
                            val iterator = episodesObj.keys()
                            while (iterator.hasNext()) {
                                val key = iterator.next()
                                val value = episodesObj[key]
                                // Non-array values under a key are skipped without error.
                                if (value is JSONArray) {

                                    // Re-parses the value from its string form, so later reads
                                    // work on a separate copy of the array.
                                    val jsonArray = JSONArray(episodesObj.get(key).toString())
                                    for (i in 0 until jsonArray.length()) {
                                        val eachData = jsonArray.getJSONObject(i)
                                        val episodeSeasonModel = EpisodeSeasonModel()
                                        episodeSeasonModel.backdropPath = posterCover
                                        episodeSeasonModel.added = seriesID
                                        // has() only checks that the key is present. A value that
                                        // cannot be read as an int throws and sends the whole
                                        // parse to the fallback path, which discards the entries
                                        // collected so far.
                                        if (eachData.has("id")) episodeSeasonModel.id =
                                            eachData.getInt("id")
                                        if (eachData.has("title")) episodeSeasonModel.title =
                                            eachData.getString("title")
                                        if (eachData.has("container_extension")) episodeSeasonModel.containerExtension =
                                            eachData.getString("container_extension")
                                        if (eachData.has("episode_num")) episodeSeasonModel.episodeNumber =
                                            eachData.getString("episode_num")
                                        if (eachData.has("season")) episodeSeasonModel.seasonNumber =
                                            eachData.getInt("season")

                                        if (eachData.has("info")) {
                                            // optJSONObject returns null when "info" is not an
                                            // object, for example a string or an empty array. The
                                            // episode is then kept without the info fields.
                                            val infoObj = eachData.optJSONObject("info")
                                            if (infoObj != null) {
                                                if (infoObj.has("movie_image")) episodeSeasonModel.movieimage =
                                                    infoObj.getString("movie_image")
                                                if (infoObj.has("plot")) episodeSeasonModel.plot =
                                                    infoObj.getString("plot")
                                                if (infoObj.has("releasedate")) episodeSeasonModel.releasedate =
                                                    infoObj.getString("releasedate")
                                                if (infoObj.has("rating")) episodeSeasonModel.rating =
                                                    infoObj.getString("rating")
                                                if (infoObj.has("name")) episodeSeasonModel.name =
                                                    infoObj.getString("name")
                                                if (infoObj.has("duration")) episodeSeasonModel.duration =
                                                    infoObj.getString("duration")
                                            }
                                        }
                                        commonList.add(episodeSeasonModel)
                                    }
                                }
                            }
                            // The cache is written only when parsing ends without an exception. A
                            // response without "episodes" returns an empty list and leaves the
                            // cache untouched.
                            if (isNeedToSave) CategoryCache.episodes = commonList
                        }
                    }
                } catch (e: Exception) {
                    // Second shape: the list is reset so that no partial entries from the first
                    // pass are mixed in.
                    commonList = ArrayList<EpisodeSeasonModel>()
                    try {
                        val jsonObject = JSONObject(jsonString)
                        // Here "episodes" must be an array whose elements are themselves arrays of
                        // episode objects, one inner array per group.
                        val episodesJsonArray = jsonObject.getJSONArray("episodes")
                        for (i in 0 until episodesJsonArray.length()) {
                            val eachData = JSONArray(episodesJsonArray.get(i).toString())
                            for (j in 0 until eachData.length()) {
                                val episodeObj = eachData.getJSONObject(j)
                                val episodeSeasonModel = EpisodeSeasonModel()
                                episodeSeasonModel.backdropPath = posterCover
                                episodeSeasonModel.added = seriesID
                                if (episodeObj.has("id")) episodeSeasonModel.id =
                                    episodeObj.getInt("id")
                                if (episodeObj.has("episode_num")) episodeSeasonModel.episodeNumber =
                                    episodeObj.getString("episode_num")
                                if (episodeObj.has("title")) episodeSeasonModel.title =
                                    episodeObj.getString("title")
                                if (episodeObj.has("container_extension")) episodeSeasonModel.containerExtension =
                                    episodeObj.getString("container_extension")
                                // Unlike the first path, an episode's own "added" value replaces
                                // seriesID.
                                if (episodeObj.has("added")) episodeSeasonModel.added =
                                    episodeObj.getString("added")
                                if (episodeObj.has("season")) episodeSeasonModel.seasonNumber =
                                    episodeObj.getInt("season")

                                if (episodeObj.has("info")) {
                                    val infoObj = episodeObj.optJSONObject("info")
                                    if (infoObj != null) {
                                        if (infoObj.has("movie_image")) episodeSeasonModel.movieimage =
                                            infoObj.getString("movie_image")
                                        if (infoObj.has("plot")) episodeSeasonModel.plot =
                                            infoObj.getString("plot")
                                        if (infoObj.has("releasedate")) episodeSeasonModel.releasedate =
                                            infoObj.getString("releasedate")
                                        if (infoObj.has("rating")) episodeSeasonModel.rating =
                                            infoObj.getString("rating")
                                        if (infoObj.has("name")) episodeSeasonModel.name =
                                            infoObj.getString("name")
                                        if (infoObj.has("duration")) episodeSeasonModel.duration =
                                            infoObj.getString("duration")
                                    }
                                }
                                commonList.add(episodeSeasonModel)
                            }
                        }
                        // If this pass also throws, the entries added before the failure are still
                        // returned, and the cache keeps its previous value.
                        if (isNeedToSave) CategoryCache.episodes = commonList
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                // Parse failures never become Result.Error. At worst the caller gets Success with
                // an empty or partial list.
                Result.Success(commonList)
            }
            is Result.Error -> Result.Error(result.error)
            is Result.Redirection -> {
                hitEpisodeApi(result.url, seriesID, posterCover, isNeedToSave)
            }
        }
    }

    /**
     * Fetches VOD details for one movie and returns a list holding a single model built from the
     * "info" object. Identity fields come from streamDataModel. The list is empty when "info" is
     * missing or not an object, or when a JSONException escapes.
     */
    suspend fun hitMovieDetailApiForBackDrop(
        streamDataModel: StreamDataModel,
        baseUrl: String
    ): Result<ArrayList<StreamDataModel>> {
        val result = execute {
            val service = serviceProvider.createService(baseUrl)
            service.getVodDetails(
                SessionPrefs.prefs?.getString("username", "").orEmpty(),
                SessionPrefs.prefs?.getString("password", "").orEmpty(),
                streamDataModel.streamId,
                "get_vod_info"
            )
        }
        return when (result) {
            is Result.Success -> {
                val response = result.data
                val gsonObject = Gson()
                val details = gsonObject.toJson(response)
                try {
                    val jsonObject = JSONObject(details)
                    if (jsonObject.has("info")) {
                        val finalObj = jsonObject.optJSONObject("info")
                        if (finalObj != null) {
                            // Gson maps "info" straight onto StreamDataModel. If that throws, the
                            // hand-filled model below is used instead, and a getString failure
                            // there falls through to the outer JSONException catch.
                            val streamDataModel1: StreamDataModel = try {
                                gsonObject.fromJson(finalObj.toString(), StreamDataModel::class.java)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                // Fill the model by hand when Gson cannot map the info object
                                val fallbackModel = StreamDataModel()
                                if (finalObj.has("genre")) fallbackModel.genre = finalObj.getString("genre")
                                if (finalObj.has("description")) fallbackModel.description =
                                    finalObj.getString("description")
                                if (finalObj.has("plot")) fallbackModel.plot = finalObj.getString("plot")
                                if (finalObj.has("youtube_trailer")) fallbackModel.youtubeTrailer =
                                    finalObj.getString("youtube_trailer")
                                if (finalObj.has("director")) fallbackModel.director = finalObj.getString("director")
                                if (finalObj.has("cast")) fallbackModel.cast = finalObj.getString("cast")
                                if (finalObj.has("rating")) fallbackModel.rating = finalObj.getString("rating")
                                if (finalObj.has("releasedate")) fallbackModel.releaseDate =
                                    finalObj.getString("releasedate")
                                if (finalObj.has("duration")) fallbackModel.duration = finalObj.getString("duration")
                                if (finalObj.has("movie_image")) fallbackModel.movieImage =
                                    finalObj.getString("movie_image")
                                if (finalObj.has("cover_big")) fallbackModel.coverBig = finalObj.getString("cover_big")
                                if (finalObj.has("actors")) fallbackModel.actors = finalObj.getString("actors")
                                fallbackModel
                            }

                            // The list's own values always override whatever the details response
                            // had for type, category, extension, added, name, icon, num and stream
                            // id.
                            streamDataModel1.streamType = "movie"
                            streamDataModel1.categoryId = streamDataModel.categoryId
                            streamDataModel1.containerExtension = streamDataModel.containerExtension
                            streamDataModel1.added = streamDataModel.added
                            streamDataModel1.name = streamDataModel.name
                            streamDataModel1.streamIcon = streamDataModel.streamIcon
                            streamDataModel1.num = streamDataModel.num
                            streamDataModel1.streamId = streamDataModel.streamId
                            // The rating from details wins, and the list rating is used only when
                            // details give none.
                            if (streamDataModel1.rating.isNullOrEmpty()) streamDataModel1.rating =
                                streamDataModel.rating

                            // Backdrop handling has its own catch, so a bad backdrop value leaves
                            // categoryTitle unchanged but still returns the model.
                            try {
                                if (finalObj.has("backdrop_path")) {
                                    // categoryTitle holds the backdrop value. It starts from
                                    // whatever the Gson mapping put there, so the existing value
                                    // is kept when no branch below assigns one.
                                    var backdropPath: String? = streamDataModel1.categoryTitle
                                    val jsonBackDrop = finalObj.optJSONObject("backdrop_path")
                                    if (jsonBackDrop != null) {
                                        val builder = StringBuilder()
                                        for (i in 0 until jsonBackDrop.length()) {
                                            builder.append(finalObj)
                                        }
                                        backdropPath = builder.toString()
                                    } else {
                                        val jsonArrayBackDrop =
                                            finalObj.optJSONArray("backdrop_path")
                                        if (jsonArrayBackDrop != null) {
                                            val builder = StringBuilder()
                                            // Array elements are joined with commas and no
                                            // trailing comma. For example, ["a.jpg","b.jpg"]
                                            // becomes "a.jpg,b.jpg", and an empty array becomes
                                            // "".
                                            for (i in 0 until jsonArrayBackDrop.length()) {
                                                if (i == jsonArrayBackDrop.length() - 1) builder.append(
                                                    jsonArrayBackDrop[i]
                                                ) else builder.append(jsonArrayBackDrop[i])
                                                    .append(",")
                                            }
                                            backdropPath = builder.toString()
                                        } else if (jsonObject.has("backdrop_path")) {
                                            backdropPath = finalObj.getString("backdrop_path")
                                        }
                                    }
                                    streamDataModel1.categoryTitle = backdropPath
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            val commonList = ArrayList<StreamDataModel>()
                            commonList.add(streamDataModel1)
                            // This returns from the whole function, not just the when branch, and
                            // skips the empty-list fallback below.
                            return Result.Success(commonList)
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Reached when "info" is missing or not an object, or when a JSONException is
                // caught.
                Result.Success(ArrayList())
            }
            is Result.Error -> Result.Error(result.error)
            is Result.Redirection -> {
                hitMovieDetailApiForBackDrop(streamDataModel, result.url)
            }
        }
    }

    /**
     * Fetches all series with the "get_series" action and maps each array element to a
     * StreamDataModel. The backdrop value is stored in categoryTitle.
     */
    suspend fun hitSeriesDataAPiWithBackdrop(baseUrl: String): Result<ArrayList<StreamDataModel>> {
        val result = execute {
            val service = serviceProvider.createService(baseUrl)
            service.getStreamEpgLimitedSeries(
                SessionPrefs.prefs?.getString("username", "").orEmpty(),
                SessionPrefs.prefs?.getString("password", "").orEmpty(),
                "get_series"
            )
        }
        return when (result) {
            is Result.Success -> {
                val response = result.data
                val gsonObject = Gson()
                val objectResponse = gsonObject.toJson(response)
                val list = ArrayList<StreamDataModel>()
                try {
                    // The re-serialized response must be a JSON array. Otherwise the constructor
                    // throws and Success is returned with an empty list.
                    val array2 = JSONArray(objectResponse)
                    for (i in 0 until array2.length()) {
                        val obj2 = array2.getJSONObject(i)
                        // The fresh instance matters: if Gson throws, this same object receives
                        // the hand-copied fields.
                        var streamDataModel = StreamDataModel()
                        try {
                            val objectData = obj2.toString()
                            streamDataModel =
                                gsonObject.fromJson(objectData, StreamDataModel::class.java)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            // A getString failure inside this catch is not caught here. It ends
                            // the whole loop through the outer catch, leaving only the series
                            // added so far.
                            if (obj2.has("genre")) streamDataModel.genre = obj2.getString("genre")
                            if (obj2.has("description")) streamDataModel.description =
                                obj2.getString("description")
                            if (obj2.has("plot")) streamDataModel.plot = obj2.getString("plot")
                            if (obj2.has("youtube_trailer")) streamDataModel.youtubeTrailer =
                                obj2.getString("youtube_trailer")
                            if (obj2.has("director")) streamDataModel.director = obj2.getString("director")
                            if (obj2.has("cast")) streamDataModel.cast = obj2.getString("cast")
                            if (obj2.has("rating")) streamDataModel.rating = obj2.getString("rating")
                            if (obj2.has("releasedate")) streamDataModel.releaseDate =
                                obj2.getString("releasedate")
                            if (obj2.has("duration")) streamDataModel.duration = obj2.getString("duration")
                            if (obj2.has("movie_image")) streamDataModel.movieImage =
                                obj2.getString("movie_image")
                            if (obj2.has("cover_big")) streamDataModel.coverBig = obj2.getString("cover_big")
                            if (obj2.has("actors")) streamDataModel.actors = obj2.getString("actors")
                        }

                        // A plain string value is used as it is, and an array is joined with
                        // commas. For example, ["x","y"] becomes "x,y". Without the key,
                        // categoryTitle keeps the value from the Gson mapping.
                        if (obj2.has("backdrop_path")) {
                            var backdropPath: String? = null
                            val jsonBackDrop = obj2.optJSONObject("backdrop_path")
                            if (jsonBackDrop != null) {
                                val builder = StringBuilder()
                                for (j in 0 until jsonBackDrop.length()) {
                                    builder.append(obj2)
                                }
                                backdropPath = builder.toString()
                            } else {
                                val jsonArrayBackDrop =
                                    obj2.optJSONArray("backdrop_path")
                                if (jsonArrayBackDrop != null) {
                                    val builder = StringBuilder()
                                    for (k in 0 until jsonArrayBackDrop.length()) {
                                        // The last element gets no trailing comma, so a
                                        // one-element array yields just that element.
                                        if (k == jsonArrayBackDrop.length() - 1) builder.append(
                                            jsonArrayBackDrop[k]
                                        ) else builder.append(jsonArrayBackDrop[k]).append(",")
                                    }
                                    backdropPath = builder.toString()
                                } else if (obj2.has("backdrop_path")) {
                                    backdropPath = obj2.getString("backdrop_path")
                                }
                            }
                            streamDataModel.categoryTitle = backdropPath
                        }
                        list.add(streamDataModel)
                    }
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                    e.message
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Like the other parsers, this always reports Success, even when the list is empty
                // or cut short by a failure.
                Result.Success(list)
            }
            is Result.Error -> Result.Error(result.error)
            is Result.Redirection -> {
                hitSeriesDataAPiWithBackdrop(result.url)
            }
        }
    }
}
