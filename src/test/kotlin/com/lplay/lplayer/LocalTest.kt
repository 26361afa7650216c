package com.lplay.lplayer

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.activities.BackUpActivity
import com.velbevel.devplayer.activities.WelcomeActivity
import com.velbevel.devplayer.models.MultiUserDBModel
import app.prefs.ExternalPlayerDatabase
import app.prefs.MultiUserDatabase
import org.json.JSONObject
import com.velbevel.ndplayer.activities.DetailActivity
import com.velbevel.ndplayer.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LocalTest {

    /** The device's MediaStore: one row per video file put on the storage (title, path, folder). */
    class MediaStoreProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            videos.forEachIndexed { i, f ->
                val row = mapOf(MediaStore.MediaColumns.TITLE to f.nameWithoutExtension, MediaStore.MediaColumns.SIZE to f.length(),
                    MediaStore.MediaColumns.DATA to f.path, MediaStore.MediaColumns.DISPLAY_NAME to f.name,
                    MediaStore.MediaColumns.DURATION to "1000", MediaStore.Video.Media.BUCKET_DISPLAY_NAME to f.parentFile!!.name,
                    MediaStore.Video.Media.BUCKET_ID to f.parentFile!!.name.hashCode().toString(), MediaStore.Audio.Media._ID to "${i + 1}")
                cursor.addRow(projection!!.map { row[it] })
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    companion object { val videos = ArrayList<File>() }

    private fun video(folder: String, name: String) = File(Environment.getExternalStorageDirectory(), "$folder/$name").apply {
        parentFile!!.mkdirs(); writeBytes(ByteArray(2048) { it.toByte() }); videos.add(this)
    }

    private fun shownNames(activity: Activity, id: Int): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView) ?: return emptyList()
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    private fun waitFor(activity: Activity, id: Int, count: Int): List<String> {
        val end = System.currentTimeMillis() + 10_000
        while (shownNames(activity, id).size < count && System.currentTimeMillis() < end) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
        }
        return shownNames(activity, id)
    }

    private fun waitUntil(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun pick(activity: BackUpActivity, file: File) {
        activity.findViewById<View>(R.id.checkboxExternalPlayer).performClick()
        activity.findViewById<View>(R.id.btnBrowse).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun backupWritesTheDevFileAndRestoreBringsTheRowsBackIntoAClearedApp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val users = MultiUserDatabase(app)
        users.insertUser(MultiUserDBModel().apply { name = "Home"; type = "xtream"; p1 = "demo"; p2 = "demo123"; p3 = "http://panel" })
        ExternalPlayerDatabase(app).insertExternalPlayer("VLC", "org.videolan.vlc")
        val file = File(app.filesDir, "backup.dev").apply { createNewFile() }

        val backUp = Robolectric.buildActivity(BackUpActivity::class.java, Intent(app, BackUpActivity::class.java).setAction("BackUp")).setup().get()
        pick(backUp, file)
        waitUntil { file.length() > 0 }
        val json = JSONObject(file.readText())
        assertEquals("demo", json.getJSONArray("multi_users").getJSONObject(0).getString("username"))
        assertEquals("VLC", json.getJSONArray("table_external_player").getJSONObject(0).getString("appname"))

        users.insertUser(MultiUserDBModel().apply { name = "Later"; type = "m3u"; p1 = "x"; p2 = "y"; p3 = "http://other" })
        val restore = Robolectric.buildActivity(BackUpActivity::class.java, Intent(app, BackUpActivity::class.java).setAction("restore")).setup().get()
        pick(restore, file)
        restore.findViewById<View>(R.id.btn_positive).performClick()
        waitUntil { users.getUsers().map { it.name } == listOf("Home") && ExternalPlayerDatabase(app).getExternalPlayers().size == 1 }
        assertEquals(listOf("Home"), users.getUsers().map { it.name })
        assertEquals(listOf("org.videolan.vlc"), ExternalPlayerDatabase(app).getExternalPlayers().map { it.packageName })
    }

    @Test
    fun localMediaShowsFoldersAndAFolderListsItsFiles() {
        videos.clear()
        video("Holiday", "beach.mp4"); video("Holiday", "hills.mp4"); video("Family", "party.mp4")
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.findViewById<View>(R.id.tv_local_media).performClick()
        val toMain = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        assertEquals(listOf("Holiday", "Family"), waitFor(main, R.id.tv_folder_name, 2))

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // past the click debounce
        main.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        val toDetail: Intent = shadowOf(main).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, toDetail.component!!.className)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, toDetail).setup().get()
        assertEquals(listOf("beach.mp4", "hills.mp4"), waitFor(detail, R.id.tv_name, 2))
        assertEquals(View.VISIBLE, detail.findViewById<RecyclerView>(R.id.recyclerView).visibility)
    }
}
