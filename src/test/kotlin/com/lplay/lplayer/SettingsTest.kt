package com.lplay.lplayer

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.util.TypedValue
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.home.ParentalCategoryFragment
import app.prefs.AppPrefs
import app.prefs.ParentalControlDatabase
import app.prefs.StreamDbHelper
import app.util.StreamHelper
import com.velbevel.devplayer.activities.AppUpdateActivity
import com.velbevel.devplayer.activities.ClearActivity
import com.velbevel.devplayer.activities.ParentalControlActivity
import com.velbevel.devplayer.activities.PlayExternalPlayerActivity
import com.velbevel.devplayer.activities.PlayerSelectionActivity
import com.velbevel.devplayer.activities.ThemeActivity
import com.velbevel.devplayer.models.StreamDataModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Screens of the drawer's settings entries, opened as MenuActionHandler opens them (a plain Intent to the screen). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : android.app.Activity> open(cls: Class<T>) =
        Robolectric.buildActivity(cls, Intent(app, cls)).setup().get()

    @Test
    fun chosenThemeIsStoredAndAppliedToTheScreens() {
        val screen = open(ThemeActivity::class.java)
        screen.findViewById<RadioButton>(R.id.radio_theme2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, AppPrefs.prefs!!.getInt("themes", 0))
        val next = open(ThemeActivity::class.java)
        val value = TypedValue()
        next.theme.resolveAttribute(R.attr.colorMainBackground, value, true)
        assertEquals(0xFF1C262B.toInt(), value.data)
        assertTrue(next.findViewById<RadioButton>(R.id.radio_theme2).isChecked)
    }

    @Test
    fun chosenLivePlayerGetsTheStreamUrl() {
        val screen = open(PlayerSelectionActivity::class.java)
        val spinner = screen.findViewById<Spinner>(R.id.spinner_live)
        val names = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
        spinner.setSelection(names.indexOf("VLC Player"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("VLC Player", AppPrefs.prefs!!.getString("live_player_name", null))
        assertEquals("org.videolan.vlc", AppPrefs.prefs!!.getString("live_player_package_name", null))
        val stream = StreamDataModel().apply { streamId = "101"; streamType = "live"; name = "News" }
        StreamHelper.playLiveStream(screen, stream, "1", "live")
        val play = shadowOf(screen).nextStartedActivity
        assertEquals(PlayExternalPlayerActivity::class.java.name, play.component!!.className)
        assertEquals("org.videolan.vlc", play.getStringExtra("package_name"))
    }

    @Test
    fun parentalPasswordIsSetCheckedAndLocksACategory() {
        StreamDbHelper(app, ParentalControlDatabase(app)).writableDatabase.execSQL(
            "INSERT INTO table_categories VALUES ('10','movie','Action'),('11','movie','Drama')")
        open(ParentalControlActivity::class.java)
        var dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etPwd).setText("1234")
        dialog.findViewById<EditText>(R.id.etConfirmPass).setText("1234")
        dialog.findViewById<Button>(R.id.btn_positive).performClick()
        assertEquals("1234", ParentalControlDatabase(app).getPassword())

        val screen = open(ParentalControlActivity::class.java)
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etPwd).setText("9999")
        dialog.findViewById<Button>(R.id.btn_positive).performClick()
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.etPwd).setText("1234")
        dialog.findViewById<Button>(R.id.btn_positive).performClick()
        assertFalse(dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, screen.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)

        val movies = screen.supportFragmentManager.fragments.filterIsInstance<ParentalCategoryFragment>().first()
        val list = movies.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { (list.adapter?.itemCount ?: 0) == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { ParentalControlDatabase(app).isCategoryLocked("movie", "10") }
        assertTrue(ParentalControlDatabase(app).isCategoryLocked("movie", "10"))
        assertFalse(ParentalControlDatabase(app).isCategoryLocked("movie", "11"))
    }

    @Test
    fun clearingMovieFavouritesRemovesOnlyThoseRows() {
        val db = StreamDbHelper(app, ParentalControlDatabase(app)).writableDatabase
        val userId = AppPrefs.prefs!!.getString("userId", "-1")
        for ((id, type) in listOf("1" to "movie", "2" to "movie", "3" to "live", "4" to "series")) {
            db.insert("table_favorite", null, ContentValues().apply {
                put("stream_id", id); put("stream_type", type); put("userid", userId)
            })
        }
        val screen = open(ClearActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val row = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals(screen.getString(R.string.delete_movie_fav), row.findViewById<TextView>(R.id.textDelete).text)
        row.findViewById<Button>(R.id.buttonDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_yes).performClick()
        fun types() = db.rawQuery("SELECT stream_type FROM table_favorite ORDER BY stream_type", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        idleUntil { "movie" !in types() }
        assertEquals(listOf("live", "series"), types())
    }

    @Test
    fun updateFromTheServerIsOffered() {
        Panel.pointAppAtIt()
        val screen = open(AppUpdateActivity::class.java)
        val title = screen.findViewById<TextView>(R.id.text_title)
        idleUntil { title.text == screen.getString(R.string.new_update_available) }
        assertEquals(screen.getString(R.string.new_update_available), title.text)
        assertTrue(screen.findViewById<TextView>(R.id.text_description).text.startsWith("V3.1"))
        assertEquals(Panel.baseUrl + "Api/v1/lplayer-3.1.apk", screen.pendingMessage)
    }
}
