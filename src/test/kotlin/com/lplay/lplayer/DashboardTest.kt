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

    @Test
    fun dashboardOpensWithDrawerAndHome() {
        val activity = dashboard()
        activity.findViewById<DrawerLayout>(R.id.drawer).openDrawer(android.view.Gravity.START)
        idle()
        val drawer = activity.findViewById<View>(R.id.profileContainer)
        println("DRAWER " + texts(drawer))
        println("HOME " + texts(activity.findViewById(R.id.fragmentContainer)))
    }
}
