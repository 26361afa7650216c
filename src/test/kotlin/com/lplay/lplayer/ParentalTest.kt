package com.lplay.lplayer

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.cache.BackdropCache
import app.home.UpdateParentalPasswordFragment
import app.cache.LiveCache
import app.cache.MovieCache
import app.cache.SeriesCategoryCache
import app.prefs.AppPrefs
import app.prefs.ParentalControlDatabase
import app.prefs.RecentWatchDatabase
import app.prefs.SessionPrefs
import app.prefs.StreamDbHelper
import com.google.android.material.tabs.TabLayout
import com.velbevel.devplayer.activities.ClearActivity
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.devplayer.activities.ParentalControlActivity
import com.velbevel.devplayer.activities.SignInActivity
import com.velbevel.devplayer.activities.StreamFragmentActivity
import com.velbevel.devplayer.players.exo.StreamPlayerExoActivity
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Parental control as the dashboard applies it, the password change, and clearing recently watched of one type. */
@RunWith(RobolectricTestRunner::class)
class ParentalTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private fun cat(id: String, name: String, type: String = "movie") =
        CategoryModel().apply { categoryId = id; categoryName = name; categoryType = type }
    private fun stream(id: String, name: String, catId: String, type: String) = StreamDataModel().apply {
        streamId = id; seriesId = id; this.name = name; categoryId = catId; streamType = type; added = "1700000000"
    }

    @Before
    fun loggedInWithActionLocked() {
        MovieCache.cache = null; SeriesCategoryCache.cache = null; LiveCache.cache = null; BackdropCache.INSTANCE = null
        val parental = ParentalControlDatabase(app)
        val db = StreamDbHelper(app, parental)
        db.insertCategories(listOf(cat("10", "Action"), cat("11", "Comedy")), "movie", false)
        db.insertStreams(arrayListOf(stream("201", "Fast Road", "10", "movie"), stream("202", "Night Watch", "10", "movie"),
            stream("203", "Laugh Track", "11", "movie")), "movie", false)
        db.close()
        AppPrefs.editor!!.putBoolean("userLogin", true).putString("login_type", "xtream code api").commit()
        SessionPrefs.editor!!.putString("username", "demo").putString("expdate", "1893456000").commit()
        // what the parental screen stores (SettingsTest drives it): password 1234, movie category Action locked
        parental.insertCategory(CategoryModel().apply { description = "1234" }, true)
        parental.insertCategory(cat("10", "Action"), false)
    }

    private fun idle(seconds: Int = 1) {
        repeat(seconds * 10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun await(root: () -> View, text: String): View {
        repeat(50) { find(root(), text)?.let { return it }; idle() }
        throw AssertionError("'$text' not shown in " + texts(root()))
    }

    private fun dashboard(): DashboardActivity {
        val router = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val activity = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        idle()
        return activity
    }

    /** Opens a drawer entry as the user does (ProfileFragment's list -> MenuActionHandler); returns the intent it starts. */
    private fun drawerEntry(dashboard: DashboardActivity, title: String): Intent {
        val menu = dashboard.findViewById<View>(R.id.profileContainer).findViewById<RecyclerView>(R.id.recyclerView)
        menu.measure(0, 0); menu.layout(0, 0, 1000, 6000)
        clickable(find(menu, title, false)!!).performClick()
        idle()
        return shadowOf(dashboard).nextStartedActivity
    }

    @Test
    fun lockedCategoryIsHiddenAndItsBackdropAsksForThePassword() {
        val dashboard = dashboard()
        val pager = dashboard.findViewById<ViewPager>(R.id.viewPager)
        repeat(50) { if ((pager.adapter?.count ?: 0) == 0) idle() }
        val locked = listOf("Fast Road", "Night Watch").firstNotNullOf { find(pager, it, false) }
        clickable(locked).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(null, shadowOf(dashboard).nextStartedActivity)
        dialog.findViewById<EditText>(R.id.etPwd).setText("1234")
        dialog.findViewById<Button>(R.id.btn_positive).performClick()
        val play = shadowOf(dashboard).nextStartedActivity
        assertEquals(StreamPlayerExoActivity::class.java.name, play.component!!.className)
        assertEquals((locked as TextView).text, play.getParcelableExtra<StreamDataModel>("model")!!.name)

        dashboard.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        idle()
        val movies = { dashboard.findViewById<View>(R.id.fragmentContainer) }
        await(movies, "Comedy")
        assertFalse(texts(movies()).contains("Action"))
        clickable(find(movies(), dashboard.getString(R.string.all))!!).performClick()
        val all = Robolectric.buildActivity(StreamFragmentActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        await({ all.window.decorView }, "Laugh Track")
        val shown = texts(all.window.decorView)
        assertFalse(shown.toString(), shown.contains("Fast Road") || shown.contains("Night Watch"))
    }

    @Test
    fun parentalPasswordIsChanged() {
        val intent = drawerEntry(dashboard(), app.getString(R.string.parental_control))
        val screen = Robolectric.buildActivity(ParentalControlActivity::class.java, intent).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etPwd).setText("1234")
        dialog.findViewById<Button>(R.id.btn_positive).performClick()
        idle()
        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        pager.currentItem = pager.adapter!!.count - 1
        idle()
        val page = screen.supportFragmentManager.fragments.filterIsInstance<UpdateParentalPasswordFragment>().first().requireView()
        page.findViewById<EditText>(R.id.etOldPassword).setText("1234")
        page.findViewById<EditText>(R.id.etNewPassword).setText("5678")
        page.findViewById<EditText>(R.id.etConfirmPassword).setText("5678")
        page.findViewById<Button>(R.id.btn_positive).performClick()
        repeat(50) { if (ParentalControlDatabase(app).getPassword() != "5678") idle() }
        assertEquals("5678", ParentalControlDatabase(app).getPassword())
    }

    @Test
    fun clearingRecentlyWatchedMoviesRemovesOnlyThoseRows() {
        val recentDb = RecentWatchDatabase(app, ParentalControlDatabase(app))
        val recent = recentDb.writableDatabase
        for (watched in listOf(stream("203", "Laugh Track", "11", "movie"), stream("204", "Big Day", "11", "movie"), stream("101", "News One", "1", "live"))) {
            recent.insert("table_recent_watches", null, with(recentDb) { watched.streamToValues(AppPrefs.prefs!!.getString("userId", "-1")) })
        }
        val intent = drawerEntry(dashboard(), app.getString(R.string.clear_data))
        val screen = Robolectric.buildActivity(ClearActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(screen.getString(R.string.delete_movie_watch), row.findViewById<TextView>(R.id.textDelete).text)
        row.findViewById<Button>(R.id.buttonDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_yes).performClick()
        fun types() = recent.rawQuery("SELECT stream_type FROM table_recent_watches", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        repeat(50) { if ("movie" in types()) idle() }
        assertEquals(listOf("live"), types())
    }
}
