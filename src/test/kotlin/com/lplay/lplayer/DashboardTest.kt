package com.lplay.lplayer

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPrefs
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
import org.robolectric.shadows.ShadowPopupMenu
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

    @Before
    fun loggedIn() {
        val app = RuntimeEnvironment.getApplication()
        val db = StreamDbHelper(app, ParentalControlDatabase(app))
        db.insertCategories(listOf(cat("10", "Action"), cat("11", "Comedy")), "movie", false)
        db.insertCategories(listOf(cat("20", "Drama")), "series", false)
        db.insertCategories(listOf(cat("1", "News"), cat("2", "Sports")), "live", false)
        db.insertStreams(arrayListOf(stream("201", "Fast Road", "10", "movie"), stream("202", "Night Watch", "10", "movie"),
            stream("203", "Laugh Track", "11", "movie")), "movie", false)
        db.insertStreams(arrayListOf(stream("301", "Harbour Lights", "20", "series")), "series", false)
        db.insertStreams(arrayListOf(stream("101", "News One", "1", "live"), stream("103", "Sport Arena", "2", "live")), "live", false)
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

    private fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView && v.isShown) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    private fun allTexts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) allTexts(v.getChildAt(i), out)
        return out
    }

    private fun find(v: View, text: String): View? {
        if (v is TextView && v.isShown && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun clickable(v: View): View {
        var c: View = v
        while (!c.hasOnClickListeners() && c.parent is View) c = c.parent as View
        return c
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

    @Test
    fun favouriteShowsInTheFavouritesCategory() {
        // the options menu's "favourite" item stores the stream this way (StreamOptionsMenu); the menu itself needs the
        // Cast SDK's datatransport runtime, which is not on the classpath
        val app = RuntimeEnvironment.getApplication()
        val db = StreamDbHelper(app, ParentalControlDatabase(app))
        assertTrue(db.insertStreams(arrayListOf(stream("203", "Laugh Track", "11", "movie")), "favourite", false))
        db.close()
        val dashboard = dashboard()
        val favList = openCategory(dashboard, dashboard.getString(R.string.favorites))
        await({ favList.window.decorView }, "Laugh Track")
        assertTrue(!texts(favList.window.decorView).contains("Fast Road"))
    }
}
