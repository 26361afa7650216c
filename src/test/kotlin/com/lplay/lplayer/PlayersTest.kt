package com.lplay.lplayer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.player.PlayerActivity
import app.prefs.AppPrefs
import app.prefs.SessionPrefs
import app.prefs.StreamDbHelper
import app.ui.AppBaseActivity
import app.ui.AppComponent
import com.velbevel.devplayer.activities.MovieDetailActivity
import com.velbevel.devplayer.activities.SeriesDetailActivity
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity
import com.velbevel.devplayer.players.exo.StreamPlayerExoActivity
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class PlayersTest {

    private fun stream(type: String, id: String, name: String, category: String, ext: String? = null) = StreamDataModel().apply {
        streamType = type; streamId = id; this.name = name; categoryId = category; containerExtension = ext
        if (type == "series") seriesId = id
    }

    /** The logged-in Xtream state as the login writes it, and the panel's rows in the app's database. */
    @Before
    fun loggedIn() {
        Panel.pointAppAtIt()
        SessionPrefs.saveUrl(Panel.baseUrl)
        SessionPrefs.editor!!.putString("username", "demo").putString("password", "demo123").commit()
        AppPrefs.editor!!.putBoolean("userLogin", true).putString("login_type", "xtream code api")
            .putString("movie_player_name", "Native Player").putString("series_player_name", "Native Player")
            .putString("live_player_name", "Native Player").commit()
        val app = RuntimeEnvironment.getApplication() as AppBaseActivity
        val db: StreamDbHelper = (app.generatedComponent() as AppComponent).userDbProvider.get()
        db.insertStreams(arrayListOf(stream("live", "101", "News One", "1"), stream("live", "102", "News Two", "1")), "live", false)
        db.insertStreams(arrayListOf(stream("movie", "201", "Fast Road", "10", "mp4"), stream("movie", "202", "Night Watch", "10", "mkv")), "movie", false)
    }

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    // a large screen takes the play path without the Cast check (CastContext needs datatransport, not on the classpath)
    @Config(qualifiers = "large")
    @Test
    fun movieDetailShowsThePanelInfoAndPlayHandsThePlayerTheMovieUrl() {
        val movie = stream("movie", "201", "Fast Road", "10", "mp4")
        val detail = open(MovieDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity::class.java)
            .putExtra("type", "movie").putExtra("model", movie))
        val vm = ViewModelProvider(detail).get(MovieSeriesViewModel::class.java)
        waitFor { vm.streamData.value != null }
        assertEquals("Fast Road", detail.findViewById<TextView>(R.id.tv_movie_name).text.toString())
        assertEquals("A courier races across the country.", detail.findViewById<TextView>(R.id.tv_description).text.toString())

        detail.findViewById<android.view.View>(R.id.ll_play).performClick()
        val play = shadowOf(detail).nextStartedActivity
        assertEquals(StreamPlayerExoActivity::class.java.name, play.component!!.className)
        val player = open(StreamPlayerExoActivity::class.java, play)
        waitFor { player.player?.currentMediaItem != null }
        val url = Panel.baseUrl + "movie/demo/demo123/201.mp4"
        assertEquals(url, PlayerActivity.currentUrl)
        assertEquals(url, player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun seriesDetailListsSeasonsAndPlaysTheEpisode() {
        val series = stream("series", "301", "Harbour Lights", "20")
        val detail = open(SeriesDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SeriesDetailActivity::class.java)
            .putExtra("type", "series").putExtra("model", series))
        waitFor { detail.seasonEpisodes.isNotEmpty() }
        assertEquals(listOf(1, 2), detail.seasonNumbers)
        assertEquals(listOf("Harbour Lights S01E01", "Harbour Lights S01E02"), detail.seasonEpisodes.map { it.title })

        detail.findViewById<android.view.View>(R.id.ll_play).performClick()
        val play = shadowOf(detail).nextStartedActivity
        assertEquals(StreamPlayerExoActivity::class.java.name, play.component!!.className)
        val episode = play.getParcelableExtra<EpisodeSeasonModel>("episode_model")!!
        val player = open(StreamPlayerExoActivity::class.java, play)
        waitFor { player.player?.currentMediaItem != null }
        assertEquals(Panel.baseUrl + "series/demo/demo123/${episode.id}.mp4", PlayerActivity.currentUrl)
    }

    @Test
    fun livePlayHandsThePlayerTheChannelUrl() {
        val channel = stream("live", "102", "News Two", "1")
        val player = open(StreamLivePlayerExoActivity::class.java, Intent(RuntimeEnvironment.getApplication(), StreamLivePlayerExoActivity::class.java)
            .putExtra("type", "live").putExtra("player_type", "Exo Player").putExtra("category_id", "1").putExtra("model", channel))
        waitFor { player.player?.currentMediaItem != null }
        val url = Panel.baseUrl + "live/demo/demo123/102.m3u8"
        assertEquals(url, player.channelEpgUrl)
        // a P2P-capable channel: the player opens the stream through the P2P engine's local proxy (P2pTest)
        assertTrue(player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/live/demo/demo123/102.m3u8"))
    }

    @Test
    fun movieFavouriteIsSavedInTheDatabase() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, MovieDetailActivity::class.java).putExtra("type", "movie")
            .putExtra("model", stream("movie", "202", "Night Watch", "10", "mkv"))
        val detail = open(MovieDetailActivity::class.java, intent)
        waitFor { ViewModelProvider(detail).get(MovieSeriesViewModel::class.java).isFavorite.value != null }
        detail.findViewById<android.view.View>(R.id.ll_heart_favourite).performClick()
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(40) }
        val again = open(MovieDetailActivity::class.java, intent)
        val vm = ViewModelProvider(again).get(MovieSeriesViewModel::class.java)
        waitFor { vm.isFavorite.value == true }
        assertEquals(true, vm.isFavorite.value)
    }
}
