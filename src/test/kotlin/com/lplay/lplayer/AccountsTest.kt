package com.lplay.lplayer

import android.app.Activity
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
import java.util.Base64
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
        assertNull(shadowOf(enter).nextStartedActivity)
        assertTrue(!AppPrefs.prefs!!.getBoolean("userLogin", false))
    }

    @Test
    fun m3uPlaylistIsSavedAndPickingItGoesToItsImport() {
        // nothing on the M3U path fetches the panel DNS list: it stands as the Xtream login's panel call leaves it
        SessionPrefs.editor!!.putString("panelNDS", Base64.getEncoder().encodeToString(Panel.baseUrl.trimEnd('/').toByteArray())).commit()
        val url = Panel.baseUrl + "get.php?username=demo&password=demo123&type=m3u_plus&output=ts"
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.findViewById<View>(R.id.tv_load_your_playlist_url).performClick()
        val m3u = Robolectric.buildActivity(M3uLoginActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        m3u.findViewById<EditText>(R.id.et_p3).setText(url)
        m3u.findViewById<View>(R.id.btn_negative).performClick()
        waitUntil { m3u.isFinishing }
        assertTrue(m3u.isFinishing)

        val profiles = Robolectric.buildActivity(MultiUserActivity::class.java).setup().get()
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
    fun accountInfoOpensFromTheDrawerHeaderAndLogoutReturnsToTheLogin() {
        Panel.loginXtream()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        dashboard.findViewById<View>(R.id.iv_next).performClick()
        val infoIntent = shadowOf(dashboard).nextStartedActivity
        assertEquals(AccountInfoActivity::class.java.name, infoIntent.component!!.className)
        val info = Robolectric.buildActivity(AccountInfoActivity::class.java, infoIntent).setup().get()
        assertEquals("demo", info.findViewById<TextView>(R.id.tv_username).text.toString())
        assertEquals("Active", info.findViewById<TextView>(R.id.tv_account_status).text.toString())

        DialogUtils.showLogoutDialog(dashboard)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_yes).performClick()
        assertEquals(EnterActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
        assertTrue(!AppPrefs.prefs!!.getBoolean("userLogin", true))
    }
}
