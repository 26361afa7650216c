package com.lplay.lplayer

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPrefs
import app.prefs.ParentalControlDatabase
import app.prefs.SessionPrefs
import app.prefs.StreamDbHelper
import app.util.StorageUtils
import com.google.android.material.tabs.TabLayout
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.devplayer.activities.RecordingActivity
import com.velbevel.devplayer.activities.SignInActivity
import com.velbevel.devplayer.activities.StreamFragmentActivity
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import org.junit.Assert.assertArrayEquals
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
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RecordingTest {

    /** Logged in to the panel stand-in (live streams as .ts), its live channel in the app's database, storage granted. */
    @Before
    fun loggedIn() {
        val app = RuntimeEnvironment.getApplication()
        Panel.pointAppAtIt()
        SessionPrefs.saveUrl(Panel.baseUrl)
        SessionPrefs.editor!!.putString("username", "demo").putString("password", "demo123").putString("expdate", "1893456000").commit()
        AppPrefs.editor!!.putBoolean("userLogin", true).putString("login_type", "xtream code api").putString("live_format", ".ts").commit()
        val db = StreamDbHelper(app, ParentalControlDatabase(app))
        db.insertCategories(listOf(CategoryModel().apply { categoryId = "1"; categoryName = "News" }), "live", false)
        db.insertStreams(arrayListOf(StreamDataModel().apply { streamId = "101"; name = "News One"; categoryId = "1"; streamType = "live" }), "live", false)
        db.close()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).mkdirs()
    }

    private fun idle(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!what() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return list
    }

    @Test
    fun liveRecordingIsWrittenListedSortedSharedAndDeleted() {
        val router = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        dashboard.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select()
        var news: View? = null
        idle { find(dashboard.findViewById(R.id.fragmentContainer), "News", shownOnly = false).also { news = it } != null }
        clickable(news!!).performClick()
        val live = Robolectric.buildActivity(StreamFragmentActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        var channel: View? = null
        idle { find(live.window.decorView, "News One", shownOnly = false).also { channel = it } != null }
        var row: View = channel!!
        while (row.parent !is RecyclerView) row = row.parent as View
        fun record(name: String): File {
            row.performLongClick()
            clickPopupItem(R.id.recording)
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.et_file_name).setText(name)
            dialog.findViewById<EditText>(R.id.et_duration).setText("1")
            dialog.findViewById<Button>(R.id.btn_positive).performClick()
            return File(StorageUtils.getRecordingDirectory(), "$name.ts")
        }
        val recorded = record("evening")

        val stream = URL(Panel.baseUrl + "live/demo/demo123/101.ts").readBytes()
        idle { recorded.length() == stream.size.toLong() }
        assertArrayEquals(stream, recorded.readBytes())
        ShadowLooper.idleMainLooper(70, TimeUnit.SECONDS) // the minute is up

        // an earlier recording beside it: the list from the drawer, sorted A to Z and Z to A
        File(StorageUtils.getRecordingDirectory(), "archive.ts").writeBytes(stream.copyOf(188))
        val drawer = dashboard.findViewById<ViewGroup>(R.id.profileContainer).findViewById<RecyclerView>(R.id.recyclerView)
        drawer.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
        drawer.layout(0, 0, 1000, 10000)
        clickable(find(drawer, dashboard.getString(R.string.recording), shownOnly = false)!!).performClick()
        val recordings = Robolectric.buildActivity(RecordingActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        idle { recordings.fileAdapter != null }
        assertEquals(setOf("evening.ts", "archive.ts"), recordings.fileAdapter!!.files.map { it.name }.toSet())
        for ((order, names) in listOf(R.id.rb_atoz to listOf("archive.ts", "evening.ts"), R.id.rb_ztoa to listOf("evening.ts", "archive.ts"))) {
            recordings.findViewById<View>(R.id.ivSort).performClick()
            val sort = ShadowDialog.getLatestDialog()
            sort.findViewById<RadioButton>(order).performClick()
            sort.findViewById<Button>(R.id.btn_positive).performClick()
            idle { recordings.fileAdapter!!.files.map { it.name } == names }
            assertEquals(names, recordings.fileAdapter!!.files.map { it.name })
        }

        val rows = laidOut(recordings.findViewById(R.id.recyclerView))
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_share).performClick()
        val share = shadowOf(recordings).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("content://com.lplay.lplayer.provider/root" + recorded.absolutePath, send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())

        laidOut(rows).findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(recorded.exists())
        assertEquals(listOf("archive.ts"), recordings.fileAdapter!!.files.map { it.name })

        val second = record("night") // the first recording is over: a second one runs
        idle { second.length() == stream.size.toLong() }
        assertArrayEquals(stream, second.readBytes())

        // storage granted: no permission row; refused for good: the settings row, whose button opens the app's settings
        val asked = recordings.findViewById<View>(R.id.ll_permission_required)
        val settings = recordings.findViewById<View>(R.id.ll_setting_permission)
        assertFalse(asked.isShown || settings.isShown)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        recordings.findViewById<View>(R.id.btn_ok).performClick()
        val request = shadowOf(recordings).lastRequestedPermission
        recordings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertTrue(settings.isShown && !asked.isShown)
        recordings.findViewById<View>(R.id.btn_grant).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(recordings).nextStartedActivityForResult.intent.action)
    }
}
