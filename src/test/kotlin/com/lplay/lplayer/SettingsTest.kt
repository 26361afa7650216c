package com.lplay.lplayer

import android.content.ContentValues
import android.Manifest
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.RadioGroup
import app.prefs.ExternalPlayerDatabase
import com.velbevel.devplayer.activities.AboutActivity
import com.velbevel.devplayer.activities.AddedExternalPlayerActivity
import com.velbevel.devplayer.activities.AppLanguageActivity
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.devplayer.activities.OtherAppActivity
import com.velbevel.devplayer.activities.SettingActivity
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity
import com.velbevel.devplayer.activities.SignInActivity
import com.velbevel.devplayer.activities.TermsConditionActivity
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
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
import app.util.getEpgTimeShiftMillis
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

/** The dashboard of a logged-in user, as the sign-in router opens it. */
internal fun dashboard(): DashboardActivity {
    AppPrefs.editor!!.putBoolean("userLogin", true).commit()
    val router = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
    val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    return dashboard
}

/** Clicks the row showing [text] in [list] (laid out in full first); returns what the screen started, if anything. */
internal fun clickRow(activity: android.app.Activity, list: RecyclerView, text: String): Intent? {
    list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1000, 20000)
    clickable(find(list, text, shownOnly = false) ?: throw AssertionError("no row '$text'")).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return shadowOf(activity).nextStartedActivity
}

/** Clicks the dashboard drawer's entry [title] (ProfileFragment's rows). */
internal fun DashboardActivity.drawerEntry(title: String): Intent? =
    clickRow(this, findViewById<View>(R.id.profileContainer).findViewById(R.id.recyclerView), title)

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

    @Test
    fun settingChoicesAreStoredAndReadBack() {
        val drawer = dashboard()
        val screen = Robolectric.buildActivity(SettingActivity::class.java, drawer.drawerEntry(app.getString(R.string.settings))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val spinner = screen.findViewById<Spinner>(R.id.spinner)
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == "+2" })
        screen.findViewById<RadioButton>(R.id.radio_12).performClick()
        screen.findViewById<CheckBox>(R.id.checkbox_hide_live_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("+2", AppPrefs.prefs!!.getString("epg_time_shift", null))
        assertEquals(2 * 3600_000L, getEpgTimeShiftMillis())
        assertEquals("hh:mm a", AppPrefs.prefs!!.getString("time_format", null))

        val again = open(SettingActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("+2", again.findViewById<Spinner>(R.id.spinner).selectedItem)
        assertTrue(again.findViewById<RadioButton>(R.id.radio_12).isChecked)
        // the drawer offers Recording only while live TV is shown
        val recording = app.getString(R.string.recording)
        assertTrue(find(drawer.findViewById(R.id.profileContainer), recording, shownOnly = false) != null)
        assertTrue(find(dashboard().findViewById(R.id.profileContainer), recording, shownOnly = false) == null)
    }

    @Test
    fun chosenLanguageIsAppliedThenBackToTheDashboard() {
        val intent = dashboard().drawerEntry(app.getString(R.string.app_language))
        val screen = Robolectric.buildActivity(AppLanguageActivity::class.java, intent).setup().get()
        val group = screen.findViewById<RadioGroup>(R.id.rg_language)
        try {
            (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.first { it.text == "French" }.performClick()
            assertEquals("fr", AppPrefs.prefs!!.getString("language", null))
            assertEquals("fr", screen.resources.configuration.locales[0].language)
            assertEquals("fr", open(ThemeActivity::class.java).resources.configuration.locales[0].language)
            screen.onBackPressed()
            assertEquals(DashboardActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        } finally {
            Locale.setDefault(Locale.US)
        }
    }

    @Test
    fun externalPlayerIsAddedFromTheInstalledVideoAppsAndRemoved() {
        val info = ApplicationInfo().apply { packageName = "org.example.player"; nonLocalizedLabel = "Example Player" }
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = info.packageName; applicationInfo = info })
        val play = ComponentName(info.packageName, "org.example.player.Play")
        pm.addActivityIfNotPresent(play)
        pm.addIntentFilterForActivity(play, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("video/*") })
        val players = ExternalPlayerDatabase(app)

        val controller = Robolectric.buildActivity(AddedExternalPlayerActivity::class.java,
            dashboard().drawerEntry(app.getString(R.string.external_player))).setup()
        val screen = controller.get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        screen.findViewById<View>(R.id.ll_add).performClick()
        val installed = Robolectric.buildActivity(ShowExternalPlayerListActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val apps = installed.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { apps.adapter?.itemCount == 1 }
        clickRow(installed, apps, "Example Player")
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_yes).performClick()
        idleUntil { players.hasExternalPlayer("org.example.player") }
        assertEquals(listOf("Example Player"), players.getExternalPlayers().map { it.appName })

        controller.pause().resume()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.adapter?.itemCount == 1 }
        clickRow(screen, list, "Example Player")
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.remove_app))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_yes).performClick()
        idleUntil { !players.hasExternalPlayer("org.example.player") }
        assertTrue(players.getExternalPlayers().isEmpty())
    }

    @Test
    fun aboutSharesTheAppMailsSupportAndLinksTheOtherApps() {
        val drawer = dashboard()
        val about = Robolectric.buildActivity(AboutActivity::class.java, drawer.drawerEntry(drawer.getString(R.string.about_us))).setup().get()
        val rows = about.findViewById<RecyclerView>(R.id.recyclerView)

        val share = clickRow(about, rows, about.getString(R.string.recommended_to_friends))!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id="))
        val mail = clickRow(about, rows, about.getString(R.string.help_support))!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", mail.type)
        assertEquals("App support - L Player", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        val other = clickRow(about, rows, about.getString(R.string.other_application))!!
        val otherApps = Robolectric.buildActivity(OtherAppActivity::class.java, other).setup().get()
        for ((label, appPackage) in listOf("Install Media Player" to "com.example.mediaplayer",
                "Install Personal Diary" to "com.example.personaldiary", "Install L Player" to "com.lplay.lplayer")) {
            clickable(find(otherApps.window.decorView, label)!!).performClick()
            assertEquals("https://play.google.com/store/apps/details?id=$appPackage", shadowOf(otherApps).nextStartedActivity.dataString)
        }
    }

    @Test
    fun updateDownloadsTheApkAndOpensTheInstaller() {
        Panel.pointAppAtIt()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        File(app.filesDir, "Download/LPlayer.apk").apply { parentFile!!.mkdirs(); writeText("an earlier download") }
        val screen = Robolectric.buildActivity(AppUpdateActivity::class.java, dashboard().drawerEntry(app.getString(R.string.check_update))).setup().get()
        idleUntil { screen.pendingFlag }
        screen.findViewById<Button>(R.id.btn_positive).performClick()
        var install: Intent? = null
        idleUntil { install = shadowOf(screen).nextStartedActivity; install != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals("com.lplay.lplayer.provider", install!!.data!!.authority)
        assertEquals(4096L, File(app.filesDir, "Download/LPlayer.apk").length()) // the app's own storage, which other apps cannot write
    }

    @Test
    fun dashboardAlertOffersTheUpdate() {
        Panel.pointAppAtIt()
        val drawer = dashboard()
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.btn_positive)?.text == app.getString(R.string.update) }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_positive).performClick()
        val open = shadowOf(drawer).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(Panel.baseUrl + "Api/v1/lplayer-3.1.apk", open.dataString)
    }

    @Test
    fun termsScreenLoadsItsPage() {
        val screen = open(TermsConditionActivity::class.java) // no screen of the tree starts it
        assertEquals("file:///android_asset/terms_and_conditions.html", shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertTrue(screen.assets.open("terms_and_conditions.html").reader().readText().contains("Terms and Conditions"))
    }
}
