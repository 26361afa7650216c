package com.lplay.lplayer

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.KeyEvent
import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.cache.LiveCache
import app.cache.MovieCache
import app.player.PlayerActivity
import app.prefs.AppPrefs
import app.prefs.ParentalControlDatabase
import app.prefs.RecentWatchDatabase
import app.prefs.SessionPrefs
import app.prefs.StreamDbHelper
import app.service.PlaybackService
import app.ui.AppBaseActivity
import app.ui.AppComponent
import app.ui.VideoCueListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.velbevel.devplayer.activities.MovieDetailActivity
import com.velbevel.devplayer.activities.PlayExternalPlayerActivity
import com.velbevel.devplayer.activities.SeriesDetailActivity
import com.velbevel.devplayer.activities.YouTubePlayerActivity
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity
import com.velbevel.devplayer.players.exo.StreamPlayerExoActivity
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel
import live.category.AutoPlayDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PlayersTest {

    private fun stream(type: String, id: String, name: String, category: String, ext: String? = null) = StreamDataModel().apply {
        streamType = type; streamId = id; this.name = name; categoryId = category; containerExtension = ext
        num = id.takeLast(1).toInt()
        if (type == "series") seriesId = id
    }

    private val app get() = RuntimeEnvironment.getApplication() as AppBaseActivity
    private val component get() = app.generatedComponent() as AppComponent
    private val db: StreamDbHelper get() = component.userDbProvider.get()
    private val recent: RecentWatchDatabase get() = component.favoriteDbProvider.get()

    /** The logged-in Xtream state as the login writes it, and the panel's rows in the app's database. */
    @Before
    fun loggedIn() {
        Panel.pointAppAtIt()
        SessionPrefs.saveUrl(Panel.baseUrl)
        SessionPrefs.editor!!.putString("username", "demo").putString("password", "demo123").commit()
        AppPrefs.editor!!.putBoolean("userLogin", true).putString("login_type", "xtream code api")
            .putString("movie_player_name", "Native Player").putString("series_player_name", "Native Player")
            .putString("live_player_name", "Native Player").commit()
        db.insertStreams(arrayListOf(stream("live", "101", "News One", "1"), stream("live", "102", "News Two", "1")), "live", false)
        db.insertStreams(arrayListOf(stream("movie", "201", "Fast Road", "10", "mp4"), stream("movie", "202", "Night Watch", "10", "mkv")), "movie", false)
    }

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    private fun movieDetail(movie: StreamDataModel) = open(MovieDetailActivity::class.java,
        Intent(app, MovieDetailActivity::class.java).putExtra("type", "movie").putExtra("model", movie))

    private val movieUrl get() = Panel.baseUrl + "movie/demo/demo123/201.mp4"
    private fun liveUrl(id: String) = Panel.baseUrl + "live/demo/demo123/$id.m3u8"
    // P2P-capable channels play through the engine's local proxy (P2pTest): the player's URL keeps the stream's path
    private fun path(url: Any?) = java.net.URI(url.toString()).path

    @Test
    fun movieDetailShowsThePanelInfoAndPlayHandsThePlayerTheMovieUrl() {
        val detail = movieDetail(stream("movie", "201", "Fast Road", "10", "mp4"))
        val vm = ViewModelProvider(detail).get(MovieSeriesViewModel::class.java)
        waitFor { vm.streamData.value != null }
        assertEquals("Fast Road", detail.findViewById<TextView>(R.id.tv_movie_name).text.toString())
        assertEquals("A courier races across the country.", detail.findViewById<TextView>(R.id.tv_description).text.toString())

        detail.findViewById<View>(R.id.ll_play).performClick()
        val play = shadowOf(detail).nextStartedActivity
        assertEquals(StreamPlayerExoActivity::class.java.name, play.component!!.className)
        val player = open(StreamPlayerExoActivity::class.java, play)
        waitFor { player.player?.currentMediaItem != null }
        assertEquals(movieUrl, PlayerActivity.currentUrl)
        assertEquals(movieUrl, player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun seriesDetailListsSeasonsAndPlaysTheEpisode() {
        val series = stream("series", "301", "Harbour Lights", "20")
        val detail = open(SeriesDetailActivity::class.java, Intent(app, SeriesDetailActivity::class.java)
            .putExtra("type", "series").putExtra("model", series))
        waitFor { detail.seasonEpisodes.isNotEmpty() }
        assertEquals(listOf(1, 2), detail.seasonNumbers)
        assertEquals(listOf("Harbour Lights S01E01", "Harbour Lights S01E02"), detail.seasonEpisodes.map { it.title })

        detail.onSeasonSelected(2, false) // as the season list's row does
        detail.findViewById<View>(R.id.ll_play).performClick()
        val play = shadowOf(detail).nextStartedActivity
        assertEquals(StreamPlayerExoActivity::class.java.name, play.component!!.className)
        val episode = play.getParcelableExtra<EpisodeSeasonModel>("episode_model")!!
        assertEquals("Harbour Lights S02E01", episode.title)
        val player = open(StreamPlayerExoActivity::class.java, play)
        waitFor { player.player?.currentMediaItem != null }
        assertEquals(Panel.baseUrl + "series/demo/demo123/${episode.id}.${episode.containerExtension}", PlayerActivity.currentUrl)
    }

    @Test
    fun seriesDetailPicksTheLastWatchedEpisode() {
        // the series player's exit left S02E01 as the series' last watched episode
        val watched = stream("series", "301", "Harbour Lights", "20").apply { sortIndex = 3021; tag = 2 }
        recent.writableDatabase.insert("table_recent_watches", null, with(recent) { watched.streamToValues("-1") })
        val detail = open(SeriesDetailActivity::class.java, Intent(app, SeriesDetailActivity::class.java)
            .putExtra("type", "series").putExtra("model", stream("series", "301", "Harbour Lights", "20")))
        waitFor { detail.seasonEpisodes.isNotEmpty() }
        assertEquals(2, detail.selectedSeason)
        assertEquals(3021, detail.selectedEpisode!!.id)
        assertEquals(listOf("Harbour Lights S02E01"), detail.seasonEpisodes.map { it.title })
    }

    @Test
    fun movieFavouriteOnOffAndAddToPlaylistChangeTheDatabase() {
        db.insertCategories(listOf(CategoryModel().apply { categoryId = "p1"; categoryName = "Weekend"; categoryType = "movie" }),
            "playlist_category", false)
        val movie = stream("movie", "202", "Night Watch", "10", "mkv")
        val detail = movieDetail(movie)
        waitFor { ViewModelProvider(detail).get(MovieSeriesViewModel::class.java).isFavorite.value == false }
        MovieCache.cache = arrayListOf() // the movie categories as loaded before
        detail.findViewById<View>(R.id.ll_heart_favourite).performClick()
        waitFor { db.isFavourite(movie) }
        assertTrue(db.isFavourite(movie))
        waitFor { MovieCache.cache == null }
        assertNull(MovieCache.cache) // reloaded with the favourite in it
        detail.findViewById<View>(R.id.ll_heart_favourite).performClick()
        waitFor { !db.isFavourite(movie) }
        assertFalse(db.isFavourite(movie))

        detail.findViewById<View>(R.id.ll_add_playlist).performClick()
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        find(ShadowDialog.getLatestDialog().window!!.decorView, "Weekend", shownOnly = false)!!.performClick()
        db.readableDatabase.rawQuery("SELECT name FROM table_playlist_stream WHERE playlist_category_id='p1'", null).use {
            assertTrue(it.moveToFirst())
            assertEquals("Night Watch", it.getString(0))
        }
    }

    @Test
    fun trailerScreenCuesTheMoviesYoutubeTrailer() {
        val detail = movieDetail(stream("movie", "201", "Fast Road", "10", "mp4"))
        waitFor { ViewModelProvider(detail).get(MovieSeriesViewModel::class.java).streamData.value != null }
        detail.findViewById<View>(R.id.ll_watch_tailler).performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(YouTubePlayerActivity::class.java.name, intent.component!!.className)
        val trailer = open(YouTubePlayerActivity::class.java, intent)
        var cued: Any? = null
        val youTube = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(YouTubePlayer::class.java)) { _, m, args ->
            if (m.name == "cueVideo") cued = args!![0]
            if (m.returnType == java.lang.Boolean.TYPE) false else null
        } as YouTubePlayer
        VideoCueListener(trailer).onReady(youTube) // the YouTube iframe player is ready
        assertEquals("dQw4w9WgXcQ", cued)
    }

    @Test
    fun downloadHandsDownloadManagerTheMovieUrl() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val detail = movieDetail(stream("movie", "201", "Fast Road", "10", "mp4"))
        detail.findViewById<View>(R.id.ll_download).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val request = shadowOf((0L..2L).mapNotNull { downloads.getRequest(it) }.single())
        assertEquals(movieUrl, request.uri.toString())
        assertTrue(request.destination.toString(), request.destination.toString().endsWith("/Download/Fast Road.mp4"))
    }

    @Test
    fun livePlayHandsThePlayerTheChannelUrl() {
        val player = open(StreamLivePlayerExoActivity::class.java, Intent(app, StreamLivePlayerExoActivity::class.java)
            .putExtra("type", "live").putExtra("player_type", "Exo Player").putExtra("category_id", "1")
            .putExtra("model", stream("live", "102", "News Two", "1")))
        waitFor { player.player?.currentMediaItem != null }
        assertEquals(liveUrl("102"), player.channelEpgUrl)
        // a P2P-capable channel: the player opens the stream through the P2P engine's local proxy (P2pTest)
        assertTrue(player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/live/demo/demo123/102.m3u8"))
    }

    @Test
    fun liveZapsByNumberAndNextRefusesLockedChannelsAndSavesRecentlyWatchedOnExit() {
        db.insertStreams(arrayListOf(stream("live", "103", "Sport Arena", "2")), "live", false)
        ParentalControlDatabase(app).insertCategory(CategoryModel().apply { categoryId = "2"; categoryType = "live"; categoryName = "Sports" }, false)
        AppPrefs.editor!!.putString("live_player_name", "Default Player").commit()
        val controller = Robolectric.buildActivity(StreamLivePlayerExoActivity::class.java, Intent(app, StreamLivePlayerExoActivity::class.java)
            .putExtra("type", "live").putExtra("player_type", "IJK Player").putExtra("category_id", "1")
            .putExtra("model", stream("live", "101", "News One", "1"))).setup()
        val player = controller.get()
        waitFor { PlayerActivity.streams.size == 2 && player.ijkPlayer?.uri != null }
        assertEquals(path(liveUrl("101")), path(player.ijkPlayer!!.uri))

        fun zap(number: Int) {
            player.onKeyDown(KeyEvent.KEYCODE_0 + number, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + number))
            ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS)
        }
        zap(2)
        waitFor { path(player.ijkPlayer!!.uri) == path(liveUrl("102")) }
        assertEquals(path(liveUrl("102")), path(player.ijkPlayer!!.uri))
        player.findOverlayView(R.id.nextBtn)!!.performClick() // channel up wraps to the category's first
        assertEquals(path(liveUrl("101")), path(player.ijkPlayer!!.uri))
        zap(3) // Sport Arena's category is locked
        waitFor { player.findViewById<TextView>(R.id.tvChannelZapping).text == app.getString(R.string.channel_locked) }
        assertEquals(app.getString(R.string.channel_locked), player.findViewById<TextView>(R.id.tvChannelZapping).text.toString())
        assertEquals(path(liveUrl("101")), path(player.ijkPlayer!!.uri))
        zap(2) // typed while the message is shown: the message's clear does not wipe it
        waitFor { path(player.ijkPlayer!!.uri) == path(liveUrl("102")) }
        assertEquals(path(liveUrl("102")), path(player.ijkPlayer!!.uri))

        // the engine gets its surface and plays a minute, then back leaves the player
        (player.ijkPlayer!!.renderView!!.view as TextureView).surfaceTextureListener!!
            .onSurfaceTextureAvailable(SurfaceTexture(0), 1280, 720)
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        player.onBackPressed()
        waitFor { player.isFinishing }
        assertTrue(player.isFinishing)
        assertTrue(recent.hasRecentWatch("102", "live"))
    }

    @Test
    fun livePlayersCategoryListPlaysTheChosenChannel() {
        db.insertCategories(listOf(CategoryModel().apply { categoryId = "1"; categoryName = "News" },
            CategoryModel().apply { categoryId = "2"; categoryName = "Sports" }), "live", false)
        db.insertStreams(arrayListOf(stream("live", "103", "Sport Arena", "2")), "live", false)
        LiveCache.cache = null // a fresh process: no live categories cached by an earlier screen
        val player = open(StreamLivePlayerExoActivity::class.java, Intent(app, StreamLivePlayerExoActivity::class.java)
            .putExtra("type", "live").putExtra("player_type", "Exo Player").putExtra("category_id", "1")
            .putExtra("model", stream("live", "101", "News One", "1")))
        waitFor { player.player?.currentMediaItem != null }
        player.controlView(R.id.buttonChannelMenu)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = player.epgFragment!!
        fun row(recycler: Int, text: String): View? = list.view?.findViewById<RecyclerView>(recycler)?.let { rv ->
            rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1000, 2000)
            (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { find(it, text, shownOnly = false) != null }
        }
        waitFor { row(R.id.recyclerViewCat, "Sports") != null }
        find(row(R.id.recyclerViewCat, "Sports")!!, "Sports", shownOnly = false)!!.performClick()
        waitFor { row(R.id.recyclerView, "Sport Arena") != null }
        row(R.id.recyclerView, "Sport Arena")!!.performClick()
        waitFor { player.channelEpgUrl == liveUrl("103") }
        assertEquals(path(liveUrl("103")), path(player.player!!.currentMediaItem!!.localConfiguration!!.uri))
    }

    @Test
    fun defaultPlayerPlaysTheMovieOnIjkSavesThePositionOffersResumeAndClearsItAtTheEnd() {
        AppPrefs.editor!!.putString("movie_player_name", "Default Player").putBoolean("resumeEnable", true).commit()
        val detail = movieDetail(stream("movie", "201", "Fast Road", "10", "mp4"))
        detail.findViewById<View>(R.id.ll_play).performClick()
        val play = shadowOf(detail).nextStartedActivity
        assertEquals("IJK Player", play.getStringExtra("player_type"))
        var controller: ActivityController<StreamPlayerExoActivity> = Robolectric.buildActivity(StreamPlayerExoActivity::class.java, play).setup()
        var player = controller.get()
        waitFor { player.ijkPlayer?.uri != null }
        assertEquals(movieUrl, player.ijkPlayer!!.uri.toString())
        assertEquals(PlaybackService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // the engine gets its surface, plays 90 s, then the back button leaves the player
        (player.ijkPlayer!!.renderView!!.view as TextureView).surfaceTextureListener!!
            .onSurfaceTextureAvailable(SurfaceTexture(0), 1280, 720)
        ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS)
        player.findOverlayView(R.id.ivBack)!!.performClick()
        controller.pause().stop().destroy()
        waitFor { recent.hasRecentWatch("201", "movie") }
        val saved = player.viewModel.getMovieWatchTime("201")
        assertTrue("saved $saved", saved in 90_000L..91_000L)

        // played again: the resume dialog offers the saved time
        controller = Robolectric.buildActivity(StreamPlayerExoActivity::class.java, play).setup()
        player = controller.get()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Fast Road", dialog.findViewById<TextView>(R.id.tv_video_name).text.toString())
        dialog.findViewById<View>(R.id.btn_negative).performClick() // "Resume"
        waitFor { player.ijkPlayer?.uri != null }
        assertEquals(saved, PlayerActivity.seekTime)
        assertEquals(movieUrl, player.ijkPlayer!!.uri.toString())

        // the engine reaches the end: the saved position is cleared
        (player.ijkPlayer!!.renderView!!.view as TextureView).surfaceTextureListener!!
            .onSurfaceTextureAvailable(SurfaceTexture(0), 1280, 720)
        shadowOf(Looper.getMainLooper()).idle()
        player.ijkPlayer!!.completionHandler.onCompletion(player.ijkPlayer!!.mediaPlayer)
        waitFor { !recent.hasRecentWatch("201", "movie") }
        assertFalse(recent.hasRecentWatch("201", "movie"))
    }

    @Test
    fun episodeEndOffersTheNextEpisodeAndAutoplaysIt() {
        val series = stream("series", "301", "Harbour Lights", "20")
        val detail = open(SeriesDetailActivity::class.java, Intent(app, SeriesDetailActivity::class.java)
            .putExtra("type", "series").putExtra("model", series))
        waitFor { detail.seasonEpisodes.isNotEmpty() }
        detail.findViewById<View>(R.id.ll_play).performClick()
        val player = open(StreamPlayerExoActivity::class.java, shadowOf(detail).nextStartedActivity)
        waitFor { player.player?.currentMediaItem != null }
        assertEquals(Panel.baseUrl + "series/demo/demo123/3011.mp4", PlayerActivity.currentUrl)

        player.onPlaybackEnded() // ExoPlayer's STATE_ENDED
        shadowOf(Looper.getMainLooper()).idle()
        val next = player.supportFragmentManager.findFragmentByTag("dialog") as AutoPlayDialogFragment
        assertEquals("Harbour Lights S01E02", next.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS) // the countdown runs out
        waitFor { PlayerActivity.currentUrl?.endsWith("3012.mp4") == true }
        assertEquals(Panel.baseUrl + "series/demo/demo123/3012.mp4", PlayerActivity.currentUrl)
        assertEquals(PlayerActivity.currentUrl, player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun externalPlayerGetsTheMovieUrlOrAnInstallDialog() {
        AppPrefs.editor!!.putString("movie_player_name", "VLC").putString("Movie_player_package_name", "org.videolan.vlc").commit()
        val detail = movieDetail(stream("movie", "201", "Fast Road", "10", "mp4"))
        detail.findViewById<View>(R.id.ll_play).performClick()
        val play = shadowOf(detail).nextStartedActivity
        assertEquals(PlayExternalPlayerActivity::class.java.name, play.component!!.className)
        assertEquals(movieUrl, play.getStringExtra("url"))

        open(PlayExternalPlayerActivity::class.java, play) // VLC is not installed
        val install = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(install).message.toString().startsWith("VLC "))

        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "org.videolan.vlc"; applicationInfo = ApplicationInfo().apply { packageName = "org.videolan.vlc" }
        })
        val external = open(PlayExternalPlayerActivity::class.java, play)
        val view = shadowOf(external).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("org.videolan.vlc", view.`package`)
        assertEquals(movieUrl, view.dataString)
        assertTrue(external.isFinishing)
    }
}
