package com.lplay.lplayer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import app.prefs.AppPrefs
import android.view.View
import android.view.ViewGroup
import android.view.MenuItem
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.prefs.SessionPrefs
import com.github.angads25.filepicker.controller.DialogSelectionListener
import com.github.angads25.filepicker.view.FilePickerDialog
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.devplayer.activities.SignInActivity
import com.velbevel.devplayer.activities.SpeedTestActivity
import com.velbevel.devplayer.activities.WelcomeActivity
import com.velbevel.devplayer.vpn.activties.AddedVpnCertificateActivity
import com.velbevel.devplayer.vpn.activties.ConnectVpnActivity
import com.velbevel.devplayer.vpn.activties.ImportVpnActivity
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity
import com.velbevel.devplayer.vpn.activties.VpnLoginActivity
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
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

    /** The stand-in engine's state is static: each test ends with no VPN up. */
    @After
    fun vpnDown() {
        runCatching { de.blinkt.openvpn.core.VpnStatus.updateStateString("NOPROCESS", "", 0, de.blinkt.openvpn.core.ConnectionStatus.LEVEL_NOTCONNECTED) }
    }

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

    private fun speedTest(url: String, intent: Intent? = null, done: (SpeedTestActivity) -> Boolean): Pair<SpeedTestActivity, Set<String>> {
        AppPrefs.editor!!.putString("speed_test_url", url).commit()
        val screen = Robolectric.buildActivity(SpeedTestActivity::class.java, intent).setup().get()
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
    fun speedTestFromTheDrawerWithAnUnreachableServerListSaysNoConnection() {
        val dashboard = dashboard()
        clickable(drawerItem(dashboard, dashboard.getString(R.string.speed_test))).performClick()
        val intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(SpeedTestActivity::class.java.name, intent.component!!.className)
        val (screen, _) = speedTest("http://127.0.0.1:1/", intent) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No Connection...", ShadowToast.getTextOfLatestToast())
        assertEquals("Restart test", text(screen, R.id.test_button))
    }

    private fun dashboard(): DashboardActivity {
        Panel.pointAppAtIt()
        AppPrefs.editor!!.putBoolean("userLogin", true).putString("login_type", "xtream code api").commit()
        SessionPrefs.editor!!.putString("username", "demo").putString("expdate", "1893456000").commit()
        val router = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return dashboard
    }

    /** The drawer's menu entry [text] (its list laid out tall enough to hold every entry). */
    private fun drawerItem(dashboard: DashboardActivity, text: String): View {
        val drawer = dashboard.findViewById<ViewGroup>(R.id.profileContainer)
        val menu = drawer.findViewById<RecyclerView>(R.id.recyclerView)
        menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 1000, 10000)
        return find(menu, text, shownOnly = false)!!
    }

    private fun waitUntil(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun vpnScreen(): VPNConnectActivity {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.findViewById<Button>(R.id.buttonVpn).performClick()
        return Robolectric.buildActivity(VPNConnectActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
    }

    @Test
    fun ovpnUrlIsDownloadedAndConnectedAndTheDashboardShowsTheVpnIcon() {
        grantStorage()
        val screen = vpnScreen()
        screen.findViewById<EditText>(R.id.editTextUrl).setText(Panel.baseUrl + "vpn/paris.ovpn")
        val connect = screen.findViewById<Button>(R.id.btn_positive)
        connect.performClick()
        waitUntil { status(screen) == "Status : CONNECTED" }
        assertEquals("Status : CONNECTED", status(screen))
        assertEquals("url", screen.getSharedPreferences("vpn_sharedpref", 0).getString("certificateType", null))

        val dashboard = dashboard()
        val icon = dashboard.findViewById<View>(R.id.ivVpn)
        assertEquals(View.VISIBLE, icon.visibility)
        icon.performClick()
        assertEquals(VPNConnectActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)

        connect.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("Status : NOPROCESS", status(screen))
        assertEquals(View.GONE, Robolectric.buildActivity(DashboardActivity::class.java).setup().get().findViewById<View>(R.id.ivVpn).visibility)
    }

    private fun rows(list: AddedVpnCertificateActivity): RecyclerView {
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        return rows
    }

    @Test
    fun certificatesFromAZipAndAFileAreSavedListedConnectedAndDeleted() {
        grantStorage()
        val vpn = vpnScreen()
        vpn.findViewById<Button>(R.id.button_certificates).performClick()
        val listScreen = Robolectric.buildActivity(AddedVpnCertificateActivity::class.java, shadowOf(vpn).nextStartedActivity).setup()
        val list = listScreen.get()
        waitUntil { list.vpnList != null }

        // a zip of profiles from a URL: unzipped, one chosen on the profile screen
        list.findViewById<View>(R.id.ll_add).performClick()
        val zipImport = Robolectric.buildActivity(ImportVpnActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        zipImport.findViewById<EditText>(R.id.editTextUrl).setText(Panel.baseUrl + "vpn/Certificates.zip")
        zipImport.findViewById<Button>(R.id.btn_positive).performClick()
        waitUntil { shadowOf(zipImport).peekNextStartedActivity() != null }
        val login = Robolectric.buildActivity(VpnLoginActivity::class.java, shadowOf(zipImport).nextStartedActivity).setup().get()
        val spinner = login.findViewById<Spinner>(R.id.spinner)
        waitUntil { spinner.adapter != null }
        val names = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
        assertEquals(setOf("paris", "lyon"), names.toSet())
        spinner.setSelection(names.indexOf("lyon"))
        login.findViewById<Button>(R.id.btn_positive).performClick()
        assertTrue(login.isFinishing)

        // a .ovpn file picked on the import screen
        val ovpn = File(RuntimeEnvironment.getApplication().filesDir, "office.ovpn")
        ovpn.writeText("client\ndev tun\nremote 10.7.0.1 1194\n")
        list.findViewById<View>(R.id.ll_add).performClick()
        val pick = shadowOf(list).nextStartedActivity
        val fileImport = Robolectric.buildActivity(ImportVpnActivity::class.java, pick).setup().get()
        fileImport.findViewById<RadioButton>(R.id.radio_file).performClick()
        fileImport.findViewById<Button>(R.id.button_browse).performClick()
        val picker = ShadowDialog.getLatestDialog() as FilePickerDialog
        val chosen = FilePickerDialog::class.java.getDeclaredField("callbacks").apply { isAccessible = true }.get(picker) as DialogSelectionListener
        chosen.onSelectedFilePaths(arrayOf(ovpn.absolutePath))
        fileImport.findViewById<Button>(R.id.btn_positive).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(fileImport).resultCode)
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, Intent())
        waitUntil { rows(list).adapter?.itemCount == 2 } // the list is read off the main thread, then shown
        assertEquals(listOf("lyon", "office"), list.vpnList!!.map { it.server })

        rows(list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val connectIntent = shadowOf(list).nextStartedActivity
        assertEquals(ConnectVpnActivity::class.java.name, connectIntent.component!!.className)
        val connect = Robolectric.buildActivity(ConnectVpnActivity::class.java, connectIntent).setup().get()
        waitUntil { status(connect) == "Status : CONNECTED" }
        assertEquals("Status : CONNECTED", status(connect))

        rows(list).findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        clickPopupItem(R.id.delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_yes).performClick()
        waitUntil { list.vpnList?.size == 1 }
        assertEquals(listOf("lyon"), list.vpnList!!.map { it.server })
    }
}

/** Clicks item [id] of the shown AndroidX popup menu (the program's option menus): its drop-down list in the newest window. */
internal fun clickPopupItem(id: Int) {
    shadowOf(Looper.getMainLooper()).idle()
    val global = android.view.WindowManagerGlobal.getInstance()
    @Suppress("UNCHECKED_CAST")
    val windows = android.view.WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
    for (root in windows.reversed()) {
        val list = listIn(root) ?: continue
        val position = (0 until list.adapter.count).firstOrNull { (list.adapter.getItem(it) as? MenuItem)?.itemId == id } ?: continue
        list.performItemClick(null, position, list.adapter.getItemId(position))
        shadowOf(Looper.getMainLooper()).idle()
        return
    }
    throw AssertionError("no popup menu with item $id")
}

private fun listIn(v: View): ListView? {
    if (v is ListView) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) listIn(v.getChildAt(i))?.let { return it }
    return null
}
