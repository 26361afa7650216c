package com.lplay.lplayer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import app.prefs.AppPrefs
import com.velbevel.devplayer.activities.SpeedTestActivity
import com.velbevel.devplayer.activities.WelcomeActivity
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VpnSpeedTest {

    private fun status(activity: Activity) = activity.findViewById<TextView>(R.id.tvStatus).text.toString()

    @Test
    fun ovpnFileFromThePickerConnectsAndDisconnectsThroughTheEngine() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.findViewById<Button>(R.id.buttonVpn).performClick()
        val screen = Robolectric.buildActivity(VPNConnectActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()

        val ovpn = File(RuntimeEnvironment.getApplication().filesDir, "office.ovpn")
        ovpn.writeText("client\ndev tun\nproto udp\nremote 10.8.0.1 1194\n")
        screen.findViewById<Button>(R.id.button_browse).performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(ovpn)))

        val connect = screen.findViewById<Button>(R.id.btn_positive)
        connect.performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals("Status : CONNECTED", status(screen))
        assertEquals("Disconnect", connect.text.toString())
        assertEquals(Uri.fromFile(ovpn).toString(), screen.getSharedPreferences("vpn_sharedpref", 0).getString("path", null))

        connect.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("Status : NOPROCESS", status(screen))
        assertEquals("Connect", connect.text.toString())
    }

    private fun speedTest(url: String, done: (SpeedTestActivity) -> Boolean): Pair<SpeedTestActivity, Set<String>> {
        AppPrefs.editor!!.putString("speed_test_url", url).commit()
        val screen = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        val button = screen.findViewById<Button>(R.id.test_button)
        button.performClick()
        val shown = HashSet<String>()
        val end = System.currentTimeMillis() + 40000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shown.add(button.text.toString())
            if (done(screen)) break
            Thread.sleep(50)
        }
        return screen to shown
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun speedTestMeasuresPingDownloadAndUploadAgainstTheNearestServer() {
        val (screen, shown) = speedTest(Panel.baseUrl + "speedtest/") { it.findViewById<Button>(R.id.test_button).isEnabled }
        assertTrue(shown.toString(), shown.any { it.startsWith("Host Location: Lyon [Distance: ") })
        val figure = Regex("""[0-9.,]+ (ms|Mbps)""")
        assertTrue(text(screen, R.id.ping_text), figure.matches(text(screen, R.id.ping_text)) && text(screen, R.id.ping_text) != "0 ms")
        assertTrue(text(screen, R.id.down_text), figure.matches(text(screen, R.id.down_text)) && text(screen, R.id.down_text) != "0 Mbps")
        assertTrue(text(screen, R.id.upl_text), figure.matches(text(screen, R.id.upl_text)) && text(screen, R.id.upl_text) != "0 Mbps")
        assertEquals("Restart test", text(screen, R.id.test_button))
    }

    @Test
    fun unreachableServerListGivesNoConnection() {
        val (screen, _) = speedTest("http://127.0.0.1:1/") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No Connection...", ShadowToast.getTextOfLatestToast())
        assertEquals("Restart test", text(screen, R.id.test_button))
    }
}
