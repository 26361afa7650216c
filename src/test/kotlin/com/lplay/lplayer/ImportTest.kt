package com.lplay.lplayer

import android.app.Activity
import android.view.View
import app.prefs.ParentalControlDatabase
import app.prefs.StreamDbHelper
import com.velbevel.devplayer.activities.SignInActivity
import com.velbevel.devplayer.models.StreamDataModel
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import app.prefs.AppPrefs
import app.prefs.SessionPrefs
import com.google.gson.Gson
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.devplayer.activities.ImportActivity
import com.velbevel.devplayer.activities.ImportM3uActivity
import com.velbevel.devplayer.models.UserAuthModelClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ImportTest {

    /** Polls (idling the main looper) until the activity has started its next screen, up to 20 s. */
    private fun nextScreen(activity: Activity): String? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(100)
        }
        return null
    }

    private fun rows(sql: String): List<String> {
        val file = RuntimeEnvironment.getApplication().getDatabasePath("stream_databases.db")
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, null).use { c -> return List(c.count) { c.moveToNext(); c.getString(0) } }
        }
    }

    /** What a successful Xtream login of demo/demo123 leaves (LogRepositoryImp.log + LogViewModel.login). */
    private fun loggedInAsDemo() {
        Panel.pointAppAtIt()
        val json = URL(Panel.baseUrl + "player_api.php?username=demo&password=demo123").readText()
        val auth = Gson().fromJson(json, UserAuthModelClass::class.java)
        SessionPrefs.saveUserInfo(auth.userInfo, "demo")
        SessionPrefs.buildAndSaveUrl(auth.serverInfo, Panel.baseUrl)
        AppPrefs.editor!!.putString("login_type", "xtream code api").putBoolean("userLogin", true).commit()
    }

    @Test
    fun xtreamSyncFillsTheDatabaseAndOpensTheDashboard() {
        loggedInAsDemo()
        val import = Robolectric.buildActivity(ImportActivity::class.java).setup().get()
        assertEquals(DashboardActivity::class.java.name, nextScreen(import))
        assertEquals(listOf("live:News", "live:Sports", "movie:Action", "movie:Comedy", "series:Drama"),
            rows("SELECT category_type||':'||category_name FROM table_categories ORDER BY 1"))
        assertEquals(listOf("Fast Road"), rows("SELECT name FROM table_movies_stream WHERE stream_id='201'"))
        assertEquals(3, rows("SELECT name FROM table_movies_stream").size)
        assertEquals(listOf("live:City Radio", "live:News One", "live:News Two", "live:Sport Arena", "radio:City Radio"),
            rows("SELECT stream_type||':'||name FROM table_live_stream ORDER BY 1"))
        assertEquals(listOf("Harbour Lights"), rows("SELECT name FROM table_series_stream"))
    }

    @Test
    fun m3uProfileImportFillsTheDatabaseAndOpensTheDashboard() {
        Panel.pointAppAtIt()
        SessionPrefs.editor!!.putString("url", Panel.baseUrl + "get.php?username=demo&password=demo123&type=m3u_plus&output=ts")
            .putString("username", "playlist").putString("password", "playlist").commit()
        AppPrefs.setUserId("1")
        AppPrefs.setUserLoggedIn()
        AppPrefs.setLoginTypeXtream()
        val import = Robolectric.buildActivity(ImportM3uActivity::class.java).setup().get()
        assertEquals(DashboardActivity::class.java.name, nextScreen(import))
        assertEquals(4, rows("SELECT name FROM table_live_stream").size)
        assertEquals(3, rows("SELECT name FROM table_movies_stream").size)
        assertEquals(3, rows("SELECT name FROM table_series_stream").size)
        assertEquals(listOf("live:News", "live:Sports", "movie:Action", "movie:Comedy", "series:Drama"),
            rows("SELECT category_type||':'||category_name FROM table_categories ORDER BY 1"))
    }

    @Test
    fun refreshDataFromTheDrawerReloadsTheCatalogue() {
        loggedInAsDemo()
        val app = RuntimeEnvironment.getApplication()
        StreamDbHelper(app, ParentalControlDatabase(app)).run { // what an earlier import left: an old movie list, every step done
            insertStreams(arrayListOf(StreamDataModel().apply { streamId = "299"; name = "Old Movie"; categoryId = "10"; streamType = "movie" }), "movie", false); close()
        }
        listOf("movieCategoryApiStatus", "movieDataApiStatus", "seriesCategoryApiStatus", "seriesDataApiStatus", "liveCategoryApiStatus",
            "liveDataApiStatus", "backdropApiStatus").fold(AppPrefs.editor!!) { e, key -> e.putBoolean(key, true) }.commit()
        val router = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        clickable(find(dashboard.findViewById(R.id.profileContainer), dashboard.getString(R.string.refresh_movie_data), shownOnly = false)!!).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_yes).performClick()
        val importIntent = shadowOf(dashboard).nextStartedActivity
        assertEquals(ImportActivity::class.java.name, importIntent.component!!.className)
        val import = Robolectric.buildActivity(ImportActivity::class.java, importIntent).setup().get()
        assertEquals(DashboardActivity::class.java.name, nextScreen(import))
        assertEquals(listOf("Fast Road", "Laugh Track", "Night Watch"), rows("SELECT name FROM table_movies_stream ORDER BY 1"))
        // the backdrop step fetches every recently added movie, the last one too
        repeat(50) { if (rows("SELECT name FROM table_back_drop").size > 3) return@repeat; Thread.sleep(100) }
        assertEquals(listOf("Fast Road", "Harbour Lights", "Laugh Track", "Night Watch"), rows("SELECT name FROM table_back_drop ORDER BY 1"))
    }
}
