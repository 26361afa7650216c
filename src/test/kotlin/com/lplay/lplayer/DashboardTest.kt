package com.lplay.lplayer

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPrefs
import app.prefs.MultiUserDatabase
import app.prefs.ParentalControlDatabase
import app.prefs.SessionPrefs
import app.prefs.StreamDbHelper
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.devplayer.activities.SignInActivity
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.velbevel.devplayer.activities.StreamFragmentActivity
import android.view.MenuItem
import android.widget.ListView
import android.widget.RadioButton
import app.cache.BackdropCache
import app.cache.LiveCache
import app.cache.MovieCache
import app.cache.SeriesCategoryCache
import app.prefs.RecentWatchDatabase
import com.velbevel.devplayer.activities.SeriesDetailActivity
import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    private fun cat(id: String, name: String) = CategoryModel().apply { categoryId = id; categoryName = name }
    private fun stream(id: String, name: String, catId: String, type: String) = StreamDataModel().apply {
        streamId = id; seriesId = id; this.name = name; categoryId = catId; streamType = type; added = "1700000000"
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun loggedIn() {
        MovieCache.cache = null; SeriesCategoryCache.cache = null; LiveCache.cache = null; BackdropCache.INSTANCE = null
        val db = StreamDbHelper(app, ParentalControlDatabase(app))
        db.insertCategories(listOf(cat("10", "Action"), cat("11", "Comedy")), "movie", false)
        db.insertCategories(listOf(cat("20", "Drama")), "series", false)
        db.insertCategories(listOf(cat("1", "News"), cat("2", "Sports")), "live", false)
        db.insertStreams(arrayListOf(stream("201", "Fast Road", "10", "movie"), stream("202", "Night Watch", "10", "movie"),
            stream("203", "Laugh Track", "11", "movie")), "movie", false)
        db.insertStreams(arrayListOf(stream("301", "Harbour Lights", "20", "series")), "series", false)
        db.insertStreams(arrayListOf(stream("101", "News One", "1", "live"), stream("103", "Sport Arena", "2", "live"),
            stream("104", "Free TV", "", "live").apply { categoryId = null }, stream("105", "City Radio", "1", "radio_streams")), "live", false)
        db.close()
        AppPrefs.editor!!.putBoolean("userLogin", true).putString("login_type", "xtream code api").commit()
        SessionPrefs.editor!!.putString("username", "demo").putString("expdate", "1893456000").commit()
    }

    private fun dashboard(): DashboardActivity {
        val router = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val intent: Intent = shadowOf(router).nextStartedActivity
        val activity = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun idle(seconds: Int = 1) {
        repeat(seconds * 10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun allTexts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) allTexts(v.getChildAt(i), out)
        return out
    }

    /** Polls (up to 10 s) until [text] is shown under [root]. */
    private fun await(root: () -> View, text: String): View {
        repeat(50) { find(root(), text)?.let { return it }; idle() }
        throw AssertionError("'$text' not shown in " + texts(root()))
    }

    private fun movies(dashboard: DashboardActivity): View {
        dashboard.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        idle()
        return dashboard.findViewById(R.id.fragmentContainer)
    }

    private fun openCategory(dashboard: DashboardActivity, name: String): StreamFragmentActivity {
        clickable(await({ movies(dashboard) }, name)).performClick()
        val intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(StreamFragmentActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(StreamFragmentActivity::class.java, intent).setup().get()
    }

    @Test
    fun dashboardOpensWithDrawerAndHome() {
        val activity = dashboard()
        val drawer = allTexts(activity.findViewById(R.id.profileContainer))
        assertTrue(drawer.toString(), drawer.contains("demo"))
        assertTrue(drawer.toString(), drawer.any { it.contains("Account expiry date") && it.contains("2030") })
        assertTrue(drawer.toString(), drawer.contains(activity.getString(R.string.settings)))
        val home = texts(activity.findViewById(R.id.fragmentContainer))
        assertTrue(home.toString(), home.containsAll(listOf("Fast Road", "Night Watch", "Harbour Lights")))
    }

    @Test
    fun aCategoryListsItsStreams() {
        val dashboard = dashboard()
        val cats = { texts(dashboard.findViewById(R.id.fragmentContainer)) }
        await({ movies(dashboard) }, "Action")
        assertTrue(cats().toString(), cats().containsAll(listOf(dashboard.getString(R.string.all), "Action", "Comedy")))
        val list = openCategory(dashboard, "Action")
        await({ list.window.decorView }, "Night Watch")
        val shown = texts(list.window.decorView)
        assertTrue(shown.toString(), shown.contains("Fast Road") && !shown.contains("Laugh Track"))
    }

    @Test
    fun searchFiltersTheList() {
        val dashboard = dashboard()
        val list = openCategory(dashboard, dashboard.getString(R.string.all))
        await({ list.window.decorView }, "Laugh Track")
        val edit = list.findViewById<EditText>(R.id.searchEdit)
        edit.setText("night")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        repeat(50) { if (!texts(list.window.decorView).contains("Fast Road")) return@repeat; idle() }
        val shown = texts(list.window.decorView)
        assertTrue(shown.toString(), shown.contains("Night Watch") && !shown.contains("Fast Road") && !shown.contains("Laugh Track"))
    }

    private fun longClick(v: View) {
        var c: View = v
        while (!c.isLongClickable && c.parent is View) c = c.parent as View
        c.performLongClick()
        idle()
    }

    /** Picks an entry of the shown options menu (StreamOptionsMenu's PopupMenu) as a tap on its row does. */
    private fun menuItem(title: String) {
        fun listIn(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listIn(g.getChildAt(it)) } }
        val list = listIn(shadowOf(app).latestPopupWindow.contentView)!!
        val titles = (0 until list.adapter.count).map { (list.adapter.getItem(it) as MenuItem).title.toString() }
        assertTrue(titles.toString(), title in titles)
        list.performItemClick(null, titles.indexOf(title), 0)
        idle()
    }

    private fun rows(sql: String): List<String> = StreamDbHelper(app, ParentalControlDatabase(app)).readableDatabase
        .rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    @Test
    fun optionsMenuAddsAndRemovesAFavourite() {
        val dashboard = dashboard()
        val list = openCategory(dashboard, "Comedy")
        longClick(await({ list.window.decorView }, "Laugh Track"))
        menuItem("Add to favourite")
        assertEquals(listOf("203"), rows("SELECT stream_id FROM table_favorite"))
        val favList = openCategory(dashboard(), dashboard.getString(R.string.favorites))
        longClick(await({ favList.window.decorView }, "Laugh Track"))
        menuItem("Remove from favourite")
        repeat(30) { if (rows("SELECT stream_id FROM table_favorite").isNotEmpty()) idle() }
        assertEquals(emptyList<String>(), rows("SELECT stream_id FROM table_favorite"))
    }

    @Test
    fun optionsMenuAddsAStreamToANewPlaylistThatHomeRenamesAndDeletes() {
        AppPrefs.editor!!.putString("userId", MultiUserDatabase(app).generateUserId()).commit() // as the login stores it
        val list = openCategory(dashboard(), "Comedy")
        fun newPlaylist(name: String): Dialog {
            longClick(await({ list.window.decorView }, "Laugh Track"))
            menuItem("Add to playlist")
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_new_playlist).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.et_create_playlist).setText(name)
            dialog.findViewById<View>(R.id.btn_create).performClick()
            return ShadowDialog.getLatestDialog()
        }
        var dialog = newPlaylist("Weekend")
        val playlists = dialog.findViewById<RecyclerView>(R.id.playlist_recyclerView)
        playlists.measure(0, 0); playlists.layout(0, 0, 1000, 1000)
        clickable(find(playlists, "Weekend")!!).performClick()
        assertEquals(listOf("Laugh Track"), rows("SELECT name FROM table_playlist_stream"))
        newPlaylist("Weekend") // a name already used is refused
        assertEquals(listOf("Weekend"), rows("SELECT category_name FROM table_playlist_categories"))

        val dashboard = dashboard()
        val home = { dashboard.findViewById<View>(R.id.fragmentContainer) }
        var row = await(home, "Weekend")
        while (row.findViewById<View>(R.id.ivRename) == null) row = row.parent as View
        row.findViewById<View>(R.id.ivRename).performClick()
        idle()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_rename_playlist).setText("Weekly")
        dialog.findViewById<View>(R.id.btn_positive).performClick()
        repeat(30) { if (rows("SELECT category_name FROM table_playlist_categories") != listOf("Weekly")) idle() }
        assertEquals(listOf("Weekly"), rows("SELECT category_name FROM table_playlist_categories"))
        row.findViewById<View>(R.id.ivDelete).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        repeat(30) { if (rows("SELECT category_name FROM table_playlist_categories").isNotEmpty()) idle() }
        assertEquals(emptyList<String>(), rows("SELECT category_name FROM table_playlist_categories"))
    }

    @Test
    fun recentlyWatchedShowsOnHomeAndAsACategory() {
        val recent = RecentWatchDatabase(app, ParentalControlDatabase(app)) // as the player stores what was watched
        recent.writableDatabase.insert("table_recent_watches", null,
            with(recent) { stream("250", "Old Film", "11", "movie").streamToValues(AppPrefs.prefs!!.getString("userId", "-1")) })
        val dashboard = dashboard()
        await({ dashboard.findViewById(R.id.recyclerViewRecentWatchMovie) }, "Old Film")
        val list = openCategory(dashboard, dashboard.getString(R.string.recent_watch))
        await({ list.window.decorView }, "Old Film")
        assertTrue(!texts(list.window.decorView).contains("Laugh Track"))
    }

    @Test
    fun liveListsHaveThePseudoCategoriesAndPlay() {
        val dashboard = dashboard()
        dashboard.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select()
        idle()
        val live = { dashboard.findViewById<View>(R.id.fragmentContainer) }
        await(live, dashboard.getString(R.string.uncategories))
        assertTrue(texts(live()).containsAll(listOf(dashboard.getString(R.string.all), "News", "Sports")))
        clickable(find(live(), dashboard.getString(R.string.uncategories))!!).performClick()
        val list = Robolectric.buildActivity(StreamFragmentActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        clickable(await({ list.window.decorView }, "Free TV")).performClick()
        assertTrue(!texts(list.window.decorView).contains("News One"))
        val play = shadowOf(list).nextStartedActivity
        assertEquals(StreamLivePlayerExoActivity::class.java.name, play.component!!.className)
        assertEquals("104", play.getParcelableExtra<StreamDataModel>("model")!!.streamId)

        clickable(find(dashboard.findViewById(R.id.profileContainer), dashboard.getString(R.string.radio), false)!!).performClick()
        idle()
        val radio = Robolectric.buildActivity(StreamFragmentActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        await({ radio.window.decorView }, "City Radio")
        assertTrue(!texts(radio.window.decorView).contains("News One"))
    }

    @Test
    fun seriesOpensItsDetailScreen() {
        val dashboard = dashboard()
        dashboard.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        idle()
        clickable(await({ dashboard.findViewById(R.id.fragmentContainer) }, "Drama")).performClick()
        val list = Robolectric.buildActivity(StreamFragmentActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        clickable(await({ list.window.decorView }, "Harbour Lights")).performClick()
        val detail = shadowOf(list).nextStartedActivity
        assertEquals(SeriesDetailActivity::class.java.name, detail.component!!.className)
    }

    @Test
    fun dashboardSearchFiltersTheCurrentTab() {
        AppPrefs.editor!!.putString("movieCatSort", "3").commit() // categories Z to A
        val dashboard = dashboard()
        val movies = { movies(dashboard) }
        await(movies, "Action")
        assertTrue(!dashboard.findViewById<View>(R.id.searchAppbar).isShown)
        dashboard.findViewById<View>(R.id.iv_search).performClick() // the dashboard's own search (SearchClickHandler)
        assertTrue(dashboard.findViewById<View>(R.id.searchAppbar).isShown)
        dashboard.findViewById<EditText>(R.id.etSearchText).setText("com")
        idle(3)
        val shown = texts(dashboard.findViewById(R.id.fragmentContainer))
        assertTrue(shown.toString(), shown.contains("Comedy") && !shown.contains("Action"))
        dashboard.findViewById<EditText>(R.id.etSearchText).setText("")
        idle(3)
        val all = texts(dashboard.findViewById(R.id.fragmentContainer)).filter { it == "Comedy" || it == "Action" }
        assertEquals(listOf("Comedy", "Action"), all) // cleared, the search keeps the chosen order
    }

    @Test
    fun sortChoiceOrdersTheLists() {
        val dashboard = dashboard()
        await({ movies(dashboard) }, "Action")
        dashboard.findViewById<View>(R.id.ivSort).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RadioButton>(R.id.rb_ztoa).isChecked = true
        dialog.findViewById<View>(R.id.btn_positive).performClick()
        assertEquals("3", AppPrefs.prefs!!.getString("VODSort", null))
        val list = openCategory(dashboard, dashboard.getString(R.string.all))
        await({ list.window.decorView }, "Fast Road")
        val names = texts(list.window.decorView).filter { it in listOf("Fast Road", "Night Watch", "Laugh Track") }
        assertEquals(listOf("Night Watch", "Laugh Track", "Fast Road"), names)
    }
}
