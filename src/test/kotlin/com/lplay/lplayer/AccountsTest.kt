package com.lplay.lplayer

import android.app.Activity
import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.view.ViewGroup
import android.widget.ListView
import app.prefs.ParentalControlDatabase
import app.prefs.StreamDbHelper
import com.velbevel.devplayer.activities.EditProfileActivity
import com.velbevel.devplayer.models.StreamDataModel
import org.robolectric.RuntimeEnvironment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPrefs
import app.prefs.SessionPrefs
import com.velbevel.devplayer.activities.AccountInfoActivity
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.devplayer.activities.EnterActivity
import app.util.DialogUtils
import app.util.ProgressDialogHelper
import org.robolectric.shadows.ShadowDialog
import com.velbevel.devplayer.activities.ImportActivity
import com.velbevel.devplayer.activities.ImportM3uActivity
import com.velbevel.devplayer.activities.M3uLoginActivity
import com.velbevel.devplayer.activities.MultiUserActivity
import com.velbevel.devplayer.activities.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AccountsTest {

    private fun waitUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    private fun toastText(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()

    private fun submit(enter: Activity, user: String, pass: String) {
        enter.findViewById<EditText>(R.id.et_p1).setText(user)
        enter.findViewById<EditText>(R.id.et_p2).setText(pass)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the button ignores clicks within 500 ms of the last
        enter.findViewById<View>(R.id.btn_positive).performClick()
    }

    @Test
    fun xtreamLoginGoesOnToTheImport() {
        val next = Panel.loginXtream()
        assertEquals(ImportActivity::class.java.name, next!!.component!!.className)
        assertTrue(AppPrefs.prefs!!.getBoolean("userLogin", false))
        assertEquals("demo", SessionPrefs.prefs!!.getString("username", null))
        assertEquals("xtream code api", AppPrefs.prefs!!.getString("login_type", null))
    }

    @Test
    fun loginFormRefusesEmptyFieldsWrongPasswordAndExpiredAccount() {
        Panel.pointAppAtIt()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.findViewById<View>(R.id.tv_login_with_xtreamcode_api).performClick()
        val enter = Robolectric.buildActivity(EnterActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        submit(enter, "demo", "")
        assertEquals(enter.getString(R.string.required), enter.findViewById<EditText>(R.id.et_p2).error?.toString())
        submit(enter, "demo", "wrong")
        waitUntil { toastText() != null }
        assertEquals(enter.getString(R.string.validation_un_pw_error), toastText())
        ShadowToast.reset()
        submit(enter, "old", "old123")
        waitUntil { toastText() != null }
        assertEquals(enter.getString(R.string.account_expire), toastText())
        assertTrue(ProgressDialogHelper.progressDialog?.isShowing != true)
        assertNull(shadowOf(enter).nextStartedActivity)
        assertTrue(!AppPrefs.prefs!!.getBoolean("userLogin", false))
    }

    @Test
    fun m3uPlaylistIsSavedAndPickingItGoesToItsImport() {
        val url = Panel.baseUrl + "get.php?username=demo&password=demo123&type=m3u_plus&output=ts"
        AppPrefs.editor!!.putString("panel_dns_url", Panel.baseUrl + "none/").commit() // no DNS list: the built-in entry matches no URL
        val locked = Robolectric.buildActivity(M3uLoginActivity::class.java).setup().get()
        locked.findViewById<EditText>(R.id.et_p3).setText(url)
        locked.findViewById<View>(R.id.btn_negative).performClick()
        assertEquals(locked.getString(R.string.url_not_valid), toastText())
        ShadowToast.reset()

        Panel.pointAppAtIt() // a fresh start: the M3U screen fetches the panel DNS list itself
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.findViewById<View>(R.id.tv_load_your_playlist_url).performClick()
        val m3u = Robolectric.buildActivity(M3uLoginActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        waitUntil { SessionPrefs.prefs!!.contains("panelNDS") }
        assertNull(toastText()) // fetched quietly
        m3u.findViewById<EditText>(R.id.et_p3).setText("http://other.example/get.php?username=demo&password=demo123")
        m3u.findViewById<View>(R.id.btn_negative).performClick()
        assertEquals(m3u.getString(R.string.url_not_valid), toastText()) // the panel lock: only a panel host
        m3u.findViewById<EditText>(R.id.et_p3).setText(url)
        m3u.findViewById<View>(R.id.btn_negative).performClick()
        waitUntil { shadowOf(m3u).peekNextStartedActivity() != null }
        val profiles = Robolectric.buildActivity(MultiUserActivity::class.java, shadowOf(m3u).nextStartedActivity).setup().get()
        waitUntil { profiles.users.isNotEmpty() }
        assertEquals(listOf(url), profiles.users.map { it.p3 })
        assertEquals("xtream code m3u", profiles.users[0].type)
        val list = profiles.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { shadowOf(profiles).peekNextStartedActivity() != null }
        assertEquals("demo", SessionPrefs.prefs!!.getString("username", null))
        assertEquals(url, SessionPrefs.prefs!!.getString("url", null))
        assertTrue(AppPrefs.prefs!!.getBoolean("userLogin", false))
        assertEquals(ImportM3uActivity::class.java.name, shadowOf(profiles).nextStartedActivity.component!!.className)
    }

    @Test
    fun accountInfoOpensFromTheDrawerHeaderRefreshesFromThePanelAndLogoutReturnsToTheLogin() {
        Panel.loginXtream()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        dashboard.findViewById<View>(R.id.iv_next).performClick()
        val infoIntent = shadowOf(dashboard).nextStartedActivity
        assertEquals(AccountInfoActivity::class.java.name, infoIntent.component!!.className)
        val info = Robolectric.buildActivity(AccountInfoActivity::class.java, infoIntent).setup().get()
        assertEquals("demo", info.findViewById<TextView>(R.id.tv_username).text.toString())
        assertEquals("Active", info.findViewById<TextView>(R.id.tv_account_status).text.toString())
        for ((caption, value) in listOf(R.string.username to R.id.tv_username, R.string.status to R.id.tv_account_status,
                R.string.account_expiry_date to R.id.tv_expriy, R.string.active_connections to R.id.tv_active_connection,
                R.string.max_connections to R.id.tv_max_connection, R.string.is_trial to R.id.tv_istrail,
                R.string.created_at to R.id.tv_created_at)) { // each value shows after its caption
            val shown = info.findViewById<TextView>(value)
            val row = shown.parent as ViewGroup
            assertEquals(info.getString(caption), (row.getChildAt(row.indexOfChild(shown) - 1) as TextView).text.toString())
        }
        SessionPrefs.editor!!.putString("status", "Expired").commit() // a stale status: Refresh reads it from the panel again
        info.findViewById<View>(R.id.btn_positive).performClick()
        waitUntil { toastText() == info.getString(R.string.Refreshed) }
        assertEquals("Active", info.findViewById<TextView>(R.id.tv_account_status).text.toString())
        assertTrue(ProgressDialogHelper.progressDialog?.isShowing != true)

        DialogUtils.showLogoutDialog(dashboard)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_yes).performClick()
        assertEquals(EnterActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
        assertTrue(!AppPrefs.prefs!!.getBoolean("userLogin", true))
    }

    private fun findList(v: View): ListView? =
        v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findList(g.getChildAt(it)) } }

    private fun firstProfile(profiles: MultiUserActivity): View {
        val list = profiles.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** Long-presses the first profile and picks [item] (0 Edit, 1 Delete) of its popup menu. */
    private fun profileMenu(profiles: MultiUserActivity, item: Int) {
        firstProfile(profiles).performLongClick()
        findList(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!.performItemClick(null, item, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun count(db: String, sql: String): Int =
        SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(db).path, null, SQLiteDatabase.OPEN_READONLY)
            .use { DatabaseUtils.longForQuery(it, sql, null).toInt() }

    @Test
    fun profileIsEditedPickedAndDeletedWithItsData() {
        Panel.loginXtream() // saves the demo profile
        val userId = AppPrefs.prefs!!.getString("userId", null)!!
        val app = RuntimeEnvironment.getApplication()
        StreamDbHelper(app, ParentalControlDatabase(app)).run { // a favourite of this profile
            insertStreams(arrayListOf(StreamDataModel().apply { streamId = "201"; name = "Fast Road"; streamType = "movie" }), "favourite", false); close()
        }
        assertEquals(1, count("stream_databases.db", "SELECT count(*) FROM table_favorite WHERE userid='$userId'"))
        val profiles = Robolectric.buildActivity(MultiUserActivity::class.java).setup().get()
        waitUntil { profiles.users.isNotEmpty() }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("Username: demo", firstProfile(profiles).findViewById<TextView>(R.id.tvURL).text.toString().trim()) // not the password

        profileMenu(profiles, 0)
        val editIntent = shadowOf(profiles).nextStartedActivity
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, editIntent).setup().get()
        edit.findViewById<EditText>(R.id.et_name).setText("Home")
        edit.findViewById<View>(R.id.btn_positive).performClick()
        waitUntil { count("MultiUsers.db", "SELECT count(*) FROM multi_users WHERE name='Home'") == 1 }
        shadowOf(profiles).receiveResult(editIntent, Activity.RESULT_OK, Intent())
        waitUntil { profiles.users.firstOrNull()?.name == "Home" }
        assertEquals(listOf("Home"), profiles.users.map { it.name })

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        firstProfile(profiles).performClick()
        waitUntil { shadowOf(profiles).peekNextStartedActivity() != null }
        assertEquals(ImportActivity::class.java.name, shadowOf(profiles).nextStartedActivity.component!!.className)
        assertEquals("Home", SessionPrefs.prefs!!.getString("name", null)) // logged in with the picked profile

        val again = Robolectric.buildActivity(MultiUserActivity::class.java).setup().get()
        waitUntil { again.users.isNotEmpty() }
        profileMenu(again, 1)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_yes).performClick()
        waitUntil { count("stream_databases.db", "SELECT count(*) FROM table_favorite WHERE userid='$userId'") == 0 } // deleted after the profile
        assertEquals(0, count("MultiUsers.db", "SELECT count(*) FROM multi_users"))
        waitUntil { again.users.isEmpty() }
        assertTrue(again.users.isEmpty()) // the list reloaded after the delete
        assertEquals(0, count("stream_databases.db", "SELECT count(*) FROM table_favorite WHERE userid='$userId'"))
    }
}
