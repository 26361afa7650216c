/*
 * Declares the Retrofit endpoints. Paths resolve against whatever base URL the caller's Retrofit
 * was built with, so one interface serves both the update server and player servers. Most player
 * calls go to player_api.php with username and password query parameters and an action value that
 * chooses the operation; EpgLoader passes "get_short_epg". Methods that return Call are run with
 * enqueue callbacks, while suspend methods return Response directly and must be called from a
 * coroutine.
 */
package app.network

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velbevel.devplayer.firebase.models.User
import com.velbevel.devplayer.models.AppUpdateResponseModel
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.SingleEPGModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.models.UserAuthModelClass
import com.velbevel.devplayer.models.codeactivator.PanelModel
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    @GET("update.php")
    fun checkAppUpdate(): Call<AppUpdateResponseModel>?

    @GET("clients/YOUR_CLIENT_ID")
    fun getUserByKey(@Query("key") key: String?): Call<User>?

    @GET("api.php")
    suspend fun getPanelInfo(): Response<PanelModel>

    /**
     * Retrofit omits a null username or password from the query string rather than sending an
     * empty value.
     */
    @GET("player_api.php")
    suspend fun login(
        @Query("username") username: String?,
        @Query("password") password: String?
    ): Response<UserAuthModelClass>

    @GET("player_api.php")
    suspend fun getLiveCategories(
        @Query("username") u: String?,
        @Query("password") p: String?,
        @Query("action") a: String?
    ): Response<ArrayList<CategoryModel>>

    @GET("player_api.php")
    suspend fun getLiveStreams(
        @Query("username") u: String?,
        @Query("password") p: String?,
        @Query("action") a: String?
    ): Response<ArrayList<StreamDataModel>>

    @GET("player_api.php")
    suspend fun getSeriesCategories(
        @Query("username") u: String?,
        @Query("password") p: String?,
        @Query("action") a: String
    ): Response<JsonArray>

    @GET("player_api.php")
    suspend fun getVodDetails(
        @Query("username") u: String?,
        @Query("password") p: String?,
        @Query("vod_id") id: String?,
        @Query("action") a: String
    ): Response<JsonObject>

    @GET("player_api.php")
    suspend fun getSeriesInfo(
        @Query("username") u: String?,
        @Query("password") p: String?,
        @Query("series_id") id: String?,
        @Query("action") a: String
    ): Response<JsonObject>

    @GET("/player_api.php")
    suspend fun getShortEPG(
        @Query("username") u: String?,
        @Query("password") p: String?,
        @Query("stream_id") id: String?,
        @Query("action") a: String
    ): Response<SingleEPGModel>

    /**
     * limit is a non-null Int, so it is always sent; EpgLoader.fetchShortEpg passes 0 when
     * isLimited is true.
     */
    @GET("player_api.php")
    fun getStreamEpgLimited(
        @Query("username") u: String?,
        @Query("password") p: String?,
        @Query("stream_id") id: String?,
        @Query("limit") limit: Int,
        @Query("action") a: String
    ): Call<SingleEPGModel>?

    @GET("player_api.php")
    fun getShortEpgCall(
        @Query("username") u: String?,
        @Query("password") p: String?,
        @Query("stream_id") id: String?,
        @Query("action") a: String
    ): Call<SingleEPGModel>?

    @GET("/player_api.php")
    suspend fun getStreamEpgLimitedSuspend(
        @Query("username") u: String?,
        @Query("password") p: String?,
        @Query("stream_id") id: String?,
        @Query("limit") limit: Int,
        @Query("action") a: String
    ): Response<SingleEPGModel>

    /**
     * Sends the same four values as a form-encoded POST body instead of query parameters, so the
     * credentials do not appear in the request URL.
     */
    @FormUrlEncoded
    @POST("player_api.php")
    suspend fun postShortEpg(
        @Field("username") u: String?,
        @Field("password") p: String?,
        @Field("stream_id") id: String?,
        @Field("action") a: String
    ): Response<SingleEPGModel>

    @GET("player_api.php")
    suspend fun getStreamEpgLimitedSeries(
        @Query("username") u: String?,
        @Query("password") p: String?,
        @Query("action") a: String
    ): Response<JsonArray>
}
