package com.lplay.lplayer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.velbevel.devplayer.activities.StreamFragmentActivity
import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity
import org.junit.Assert.assertNull
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPrefs
import app.prefs.EpgDatabase
import app.prefs.ParentalControlDatabase
import app.prefs.SessionPrefs
import app.prefs.StreamDbHelper
import com.velbevel.devplayer.activities.CatchUpActivity
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.devplayer.activities.ImportEPGActivity
import com.velbevel.devplayer.activities.StreamActivity
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.ServerInfo
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.models.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import panel.PanelServer
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EpgTest {

    private fun live(id: String, name: String, catId: String, epgId: String, archive: String) = StreamDataModel().apply {
        streamId = id; this.name = name; categoryId = catId; streamType = "live"; epgChannelId = epgId; tvArchive = archive
        added = "1700000000"
    }

    @Before
    fun loggedIn() {
        Panel.pointAppAtIt()
        val base = Panel.baseUrl.removePrefix("http://").trimEnd('/')
        SessionPrefs.buildAndSaveUrl(ServerInfo().apply { url = base.substringBefore(':'); port = base.substringAfter(':'); serverProtocol = "http" }, "demo")
        SessionPrefs.saveUserInfo(UserInfo().apply { username = "demo"; password = "demo123"; status = "Active"; isTrial = "0" }, "demo")
        AppPrefs.editor!!.putBoolean("userLogin", true).putString("login_type", "xtream code api").commit()
        val app = RuntimeEnvironment.getApplication()
        val db = StreamDbHelper(app, ParentalControlDatabase(app))
        db.insertCategories(listOf(CategoryModel().apply { categoryId = "1"; categoryName = "News" }), "live", false)
        db.insertStreams(arrayListOf(live("101", "News One", "1", "news.one", "1"), live("102", "News Two", "1", "news.two", "0")), "live", false)
        db.close()
    }

    /** Idles the main looper until [done] holds (background work runs on real threads), up to 10 s. */
    private fun <T> waitFor(done: () -> T?): T? {
        repeat(100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    private fun rowText(row: View?, id: Int): String? = row?.findViewById<TextView>(id)?.text?.toString()
    private fun rowText(list: RecyclerView, row: Int, id: Int): String? = rowText(list.getChildAt(row), id)

    /** Opens the live list, picks the News category and returns the channel rows' (name, programme) once both show one. */
    private fun newsRows(): List<Pair<String?, String?>> {
        val category = CategoryModel().apply { categoryId = "1"; categoryName = "News"; categoryType = "live" }
        val activity = Robolectric.buildActivity(StreamActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), StreamActivity::class.java).putExtra("model", category)).setup().get()
        val cats = activity.findViewById<RecyclerView>(R.id.recyclerViewCategories)
        waitFor { (0 until cats.childCount).map { cats.getChildAt(it) }.firstOrNull { rowText(it, R.id.tvTitle) == "News" } }!!.performClick()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (0..1).all { !rowText(list, it, R.id.textViewCurrentProgramName).isNullOrEmpty() }.takeIf { it } }
        return (0..1).map { rowText(list, it, R.id.tvChannelName) to rowText(list, it, R.id.textViewCurrentProgramName) }
    }

    @Test
    fun channelRowShowsTheProgrammeOnAirFromTheShortEpg() {
        assertEquals(listOf("News One" to "News Now", "News Two" to "Talk Hour"), newsRows())
    }

    @Test
    fun xmltvImportFillsTheEpgDatabaseThenOpensTheDashboard() {
        val activity = Robolectric.buildActivity(ImportEPGActivity::class.java).setup().get()
        val next = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(DashboardActivity::class.java.name, next!!.component!!.className)
        val db = EpgDatabase(activity).readableDatabase
        val titles = db.rawQuery("SELECT title FROM epg WHERE channel_id='news.one'", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        assertEquals(listOf("Morning Headlines", "Business & World Report", "News Now", "Weather"), titles)
        AppPrefs.editor!!.putBoolean("external_epg", true).commit()
        assertEquals("News Now", newsRows()[0].second)
    }

    @Test
    fun catchUpProgrammePlaysItsTimeShiftUrl() {
        val activity: Activity = Robolectric.buildActivity(CatchUpActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CatchUpActivity::class.java).putExtra("stream_id", "101")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val row: View = waitFor { list.getChildAt(0) }!!
        row.performClick()
        val play = shadowOf(activity).nextStartedActivity
        val onAirStart = PanelServer::class.java.getDeclaredField("onAirStart").apply { isAccessible = true }.getLong(Panel.server)
        val start = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("America/Sao_Paulo") }
            .format((onAirStart - 7200) * 1000)
        assertEquals("${Panel.baseUrl}timeShift/demo/demo123/60/$start/101.m3u8", play.getStringExtra("url"))
        assertEquals("timeShift", play.action)
    }

    // a large screen takes the play path without the Cast check
    @Config(qualifiers = "large")
    @Test
    fun livePlayerShowsTheProgrammeOnAirAndTheNextOne() {
        AppPrefs.editor!!.putString("live_player_name", "Native Player").commit()
        val player = Robolectric.buildActivity(StreamLivePlayerExoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), StreamLivePlayerExoActivity::class.java).putExtra("type", "live")
                .putExtra("player_type", "Exo Player").putExtra("category_id", "1").putExtra("model", live("101", "News One", "1", "news.one", "1"))).setup().get()
        val strip = { id: Int -> player.overlayHolder?.playerView?.findViewById<TextView>(id)?.text?.toString() }
        waitFor { strip(R.id.tvCurrentProgramName).takeIf { it == "News Now" } }
        assertEquals("News Now", strip(R.id.tvCurrentProgramName))
        assertEquals("Weather", strip(R.id.tvNextChannelName))
        val onAir = PanelServer::class.java.getDeclaredField("onAirStart").apply { isAccessible = true }.getLong(Panel.server) * 1000
        val time = SimpleDateFormat("HH:mm", Locale.US)
        assertEquals(time.format(onAir) + "-" + time.format(onAir + 3_600_000), strip(R.id.tvCurrentProgramTime))
        assertEquals(time.format(onAir + 3_600_000) + "-" + time.format(onAir + 5_400_000), strip(R.id.tvNextChannelTime))
        val progress = player.overlayHolder!!.playerView!!.findViewById<ProgressBar>(R.id.progressBarLine).progress
        assertEquals((System.currentTimeMillis() - onAir) * 100.0 / 3_600_000, progress.toDouble(), 1.0) // how far it has run
    }

    @Test
    fun drawerCatchUpListsTheChannelsWithArchive() {
        val entry = dashboard().drawerEntry(RuntimeEnvironment.getApplication().getString(R.string.catch_up))
        val list = Robolectric.buildActivity(StreamFragmentActivity::class.java, entry).setup().get()
        val row = waitFor { find(list.window.decorView, "News One", shownOnly = false) }!!
        assertNull(find(list.window.decorView, "News Two", shownOnly = false))
        clickable(row).performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(CatchUpActivity::class.java.name, next.component!!.className)
        assertEquals("101", next.getStringExtra("stream_id"))
    }

    @Test
    fun refreshEpgInM3uModeAsksForTheGuideUrlAndImportsIt() {
        AppPrefs.editor!!.putString("login_type", "xtream code m3u").commit()
        val drawer = dashboard()
        assertNull(drawer.drawerEntry(drawer.getString(R.string.refresh_epg)))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etUrl).setText(Panel.baseUrl + "xmltv.php?username=demo&password=demo123")
        dialog.findViewById<Button>(R.id.btn_positive).performClick()
        val import = Robolectric.buildActivity(ImportEPGActivity::class.java, shadowOf(drawer).nextStartedActivity).setup().get()
        assertEquals(DashboardActivity::class.java.name, waitFor { shadowOf(import).nextStartedActivity }!!.component!!.className)
        val count = EpgDatabase(import).readableDatabase.rawQuery("SELECT COUNT(*) FROM epg WHERE channel_id='news.one'", null)
            .use { it.moveToFirst(); it.getInt(0) }
        assertEquals(4, count)
    }
}
