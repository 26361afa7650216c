package com.lplay.lplayer

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import app.storage.PlayerDatabaseHelper
import com.google.android.exoplayer2.Player
import com.velbevel.ndplayer.player.ExternalFilesPlayerExoActivity
import com.velbevel.ndplayer.player.FilePlayerExoActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import com.velbevel.devplayer.activities.BackUpActivity
import com.velbevel.devplayer.activities.WelcomeActivity
import com.velbevel.devplayer.models.MultiUserDBModel
import app.prefs.ExternalPlayerDatabase
import app.prefs.MultiUserDatabase
import org.json.JSONObject
import com.velbevel.ndplayer.activities.DetailActivity
import com.velbevel.ndplayer.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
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

    /** A playable clip: 30 s of silent MPEG audio frames (constant bitrate, so seekable), known to MediaPlayer. */
    private fun clip(folder: String, name: String) = File(Environment.getExternalStorageDirectory(), "$folder/$name").apply {
        parentFile!!.mkdirs()
        val frame = ByteArray(417).also { it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x90.toByte(); it[3] = 0xC0.toByte() }
        writeBytes(ByteArray(417 * 1149).also { for (i in 0 until 1149) frame.copyInto(it, i * 417) })
        videos.add(this)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(30_000, 0))
    }

    /** WelcomeActivity's "local media" -> MainActivity with its folders of MediaStore videos. */
    private fun folders(count: Int): MainActivity {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.findViewById<View>(R.id.tv_local_media).performClick()
        val toMain = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        waitFor(main, R.id.tv_folder_name, count)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // past the click debounce
        return main
    }

    /** Clicks the first folder: DetailActivity with its files. */
    private fun firstFolder(main: MainActivity, count: Int): DetailActivity {
        main.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        val toDetail: Intent = shadowOf(main).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, toDetail.component!!.className)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, toDetail).setup().get()
        waitFor(detail, R.id.tv_name, count)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return detail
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

    /** Polls [what], idling the main looper (and moving the clock on by [clockMs], for ExoPlayer's timed work). */
    private fun waitUntil(clockMs: Long = 0, what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            Thread.sleep(20); ShadowLooper.idleMainLooper(clockMs, TimeUnit.MILLISECONDS)
        }
    }

    private fun pick(activity: BackUpActivity, file: File) {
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
        val main = folders(2)
        assertEquals(listOf("Holiday", "Family"), shownNames(main, R.id.tv_folder_name))
        val mediaFile = main.getString(R.string.media_file)
        assertEquals(listOf("2 $mediaFile", "1 $mediaFile"), shownNames(main, R.id.tv_total_item))
        val detail = firstFolder(main, 2)
        assertEquals(listOf("beach.mp4", "hills.mp4"), shownNames(detail, R.id.tv_name))
        assertEquals(View.VISIBLE, detail.findViewById<RecyclerView>(R.id.recyclerView).visibility)
        detail.findViewById<View>(R.id.iv_grid_view).performClick()
        waitUntil { detail.findViewById<RecyclerView>(R.id.recyclerView).layoutManager is GridLayoutManager }
        assertTrue(detail.findViewById<RecyclerView>(R.id.recyclerView).layoutManager is GridLayoutManager)
    }

    @Test
    fun tabTapsAndTheReturnFromTheSettingsPageGoThroughTheStoragePermission() {
        videos.clear()
        video("Holiday", "beach.mp4")
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val asked = shadowOf(main).lastRequestedPermission
        val denied = IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        main.onRequestPermissionsResult(MainActivity.PERMISSION_REQUEST, asked.requestedPermissions, denied)
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        assertNotSame(asked, shadowOf(main).lastRequestedPermission)
        main.onRequestPermissionsResult(MainActivity.PERMISSION_REQUEST, asked.requestedPermissions, denied)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_permission).visibility)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        controller.pause().stop().restart().start().resume() // back from the settings page, granted there
        assertEquals(listOf("Holiday"), waitFor(main, R.id.tv_folder_name, 1))
        assertEquals(View.GONE, main.findViewById<View>(R.id.ll_permission).visibility)
    }

    @Test
    fun foldersSortSearchAndSwitchToGrid() {
        videos.clear()
        video("Holiday", "beach.mp4"); video("Family", "party.mp4")
        val main = folders(2)
        main.findViewById<View>(R.id.ivSort).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = (main.supportFragmentManager.findFragmentByTag("SortBottomSheet") as DialogFragment).requireView()
        sheet.findViewById<View>(R.id.rb_atoz).performClick()
        sheet.findViewById<View>(R.id.btn_positive).performClick()
        waitUntil { shownNames(main, R.id.tv_folder_name) == listOf("Family", "Holiday") }
        assertEquals(listOf("Family", "Holiday"), shownNames(main, R.id.tv_folder_name))

        main.findViewById<EditText>(R.id.et_search).setText("hol")
        waitUntil { shownNames(main, R.id.tv_folder_name) == listOf("Holiday") }
        assertEquals(listOf("Holiday"), shownNames(main, R.id.tv_folder_name))

        main.findViewById<View>(R.id.iv_search_cancel).performClick()
        main.findViewById<View>(R.id.iv_grid_view).performClick()
        assertTrue(main.findViewById<RecyclerView>(R.id.recyclerView).layoutManager is GridLayoutManager)
    }

    @Test
    fun aFileIsDeletedFromItsFolder() {
        videos.clear()
        val beach = video("Holiday", "beach.mp4"); video("Holiday", "hills.mp4")
        val detail = firstFolder(folders(1), 2)
        detail.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        waitUntil { shownNames(detail, R.id.tv_name) == listOf("hills.mp4") }
        assertFalse(beach.exists())
        assertEquals(listOf("hills.mp4"), shownNames(detail, R.id.tv_name))
    }

    @Test
    fun aFilePlaysOnExoPlayerFromWhereItWasLeftAndStepsToNextAndPrevious() {
        videos.clear()
        clip("Trip", "dawn.mp4"); clip("Trip", "noon.mp4"); clip("Trip", "dusk.mp4")
        val detail = firstFolder(folders(1), 3)
        fun playFirstFile(): ActivityController<FilePlayerExoActivity> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // past the click debounce
            detail.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
            val toPlayer = shadowOf(detail).nextStartedActivity
            assertEquals(FilePlayerExoActivity::class.java.name, toPlayer.component!!.className)
            return Robolectric.buildActivity(FilePlayerExoActivity::class.java, toPlayer).setup()
        }
        val first = playFirstFile()
        val controls = first.get().styledPlayerView!!
        controls.findViewById<View>(R.id.exo_play_pause).performClick()
        waitUntil(20) { first.get().player!!.playbackState == Player.STATE_READY }
        controls.findViewById<View>(R.id.exo_ffwd).performClick()
        val left = first.get().player!!.currentPosition
        assertTrue(left >= 15_000L)
        controls.findViewById<View>(R.id.ivBack).performClick() // back: the position is kept in ndplayerdatabase.db
        assertTrue(first.get().isFinishing)
        waitUntil { PlayerDatabaseHelper(RuntimeEnvironment.getApplication()).isVideoSaved("1") }

        val player = playFirstFile().get()
        val resume = ShadowDialog.getLatestDialog()
        assertEquals("dawn", resume.findViewById<TextView>(R.id.tv_video_name).text.toString())
        resume.findViewById<View>(R.id.btn_negative).performClick()
        assertEquals(left, player.player!!.currentPosition)

        val title = { player.styledPlayerView!!.findViewById<TextView>(R.id.videoTitle).text.toString() }
        player.styledPlayerView!!.findViewById<View>(R.id.nextBtn).performClick()
        assertEquals("noon", title())
        assertEquals(Uri.fromFile(videos[1]), player.player!!.currentMediaItem!!.localConfiguration!!.uri)
        player.styledPlayerView!!.findViewById<View>(R.id.prevBtn).performClick()
        assertEquals("dawn", title())
    }

    @Test
    fun openWithFromAnotherAppPlaysTheGivenFile() {
        val clip = clip("Download", "concert.mp4")
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(clip), "video/mp4")
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(ExternalFilesPlayerExoActivity::class.java.name, target.name)
        val player = Robolectric.buildActivity(ExternalFilesPlayerExoActivity::class.java,
            view.setClassName(target.packageName, target.name)).setup().get()
        waitUntil(20) { player.player?.playbackState == Player.STATE_READY }
        assertEquals(Player.STATE_READY, player.player!!.playbackState)
        assertEquals(Uri.fromFile(clip), player.player!!.currentMediaItem!!.localConfiguration!!.uri)
        assertEquals("concert", player.playerView!!.findViewById<TextView>(R.id.videoTitle).text.toString())
        for (type in listOf("application/x-mpegURL", "application/vnd.apple.mpegurl", "video/*")) {
            val hls = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("http://host/x.m3u8"), type)
            assertEquals(target.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(hls, 0)?.activityInfo?.name)
        }
    }

    @Test
    fun restoreRefusesAFileWithoutProfiles() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val file = File(app.filesDir, "other.dev").apply {
            writeText("""{"table_external_player":[{"appname":"VLC","packagename":"org.videolan.vlc"}]}""")
        }
        val restore = Robolectric.buildActivity(BackUpActivity::class.java, Intent(app, BackUpActivity::class.java).setAction("restore")).setup().get()
        pick(restore, file)
        restore.findViewById<View>(R.id.btn_positive).performClick()
        waitUntil { ShadowToast.getLatestToast() != null }
        val toast = ShadowToast.getLatestToast() as app.util.CustomToast
        assertEquals(app.getString(R.string.unable_to_restore), toast.view!!.findViewById<TextView>(R.id.text).text.toString())
        assertEquals(0, ExternalPlayerDatabase(app).getExternalPlayers().size)
    }
}
