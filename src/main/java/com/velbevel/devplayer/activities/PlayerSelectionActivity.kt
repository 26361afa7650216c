/*
 * Lets the user assign a player to each of four stream kinds (live, movie, series, catch-up)
 * through four spinners. onCreate builds the screen, hides the catch-up row for the m3u login
 * type, and adds two external-player rows to the database if their package names are missing. Each
 * onResume reloads the database list and prepends two built-in entries. It then binds one shared
 * adapter to all four spinners, preselects the saved name for each, and only then attaches the
 * selection listeners.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import app.prefs.AppPrefs
import app.prefs.ExternalPlayerDatabase
import app.ui.BackClickListener
import app.ui.BaseAdActivity
import app.ui.CatchUpPlayerListener
import app.ui.ClickDispatcher
import app.ui.ClickDispatcher2
import app.ui.LivePlayerSelectListener
import app.ui.MoviePlayerSelectListener
import app.ui.SeriesPlayerListener
import app.util.StreamHelper.applyTheme
import app.ui.click.setGone
import app.ui.click.setVisible
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import com.lplay.lplayer.R

/**
 * Lets the user choose the player used for live, movie, series and catch-up streams.
 */
class PlayerSelectionActivity : BaseAdActivity() {

    /**
     * Rebuilt from the database on every onResume; after that it also holds the two built-in
     * entries at the front.
     */
    var playerList = ArrayList<ExternalPlayerModelClass>()
    /**
     * Being lateinit, reading it before assignment throws UninitializedPropertyAccessException, so
     * it must be set before onCreate reaches the seeding checks.
     */
    lateinit var externalPlayerDatabase: ExternalPlayerDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyTheme(this)
        setContentView(R.layout.activity_player_selection)

        findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.player_selection)
        findViewById<LinearLayout>(R.id.ll_add)?.setVisible(true)
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(BackClickListener(this, 9))

        findViewById<LinearLayout>(R.id.ll_add)?.setOnClickListener(ClickDispatcher2(this, 6))
        findViewById<ImageView>(R.id.iv_add)?.setOnClickListener(ClickDispatcher(this, 8))

        // If prefs is null the safe call yields null, which never equals the m3u value, so the
        // catch-up row stays visible; a missing key reads as the api login type.
        if (AppPrefs.prefs?.getString("login_type","xtream code api" ) == "xtream code m3u") {
            findViewById<LinearLayout>(R.id.ll_catchup)?.setGone(true)
        }

        hideLayouts(
            findViewById<RelativeLayout>(R.id.rl_ads),
            findViewById<RelativeLayout>(R.id.rl_ads2)
        )

        // Each insert is guarded by a package-name lookup, so recreating the activity adds no
        // duplicate rows.
        if (externalPlayerDatabase.hasExternalPlayer("com.mxtech.videoplayer.ad").not()) {
            externalPlayerDatabase.insertExternalPlayer("Mx Player", "com.mxtech.videoplayer.ad")
        }

        if (externalPlayerDatabase.hasExternalPlayer("org.videolan.vlc").not()) {
            externalPlayerDatabase.insertExternalPlayer("VLC Player", "org.videolan.vlc")
        }
    }

    override fun onResume() {
        super.onResume()
        playerList = externalPlayerDatabase.getExternalPlayers()
        if(playerList.isEmpty()){
            playerList = arrayListOf()
        }

        val epmc = ExternalPlayerModelClass()
        epmc.appName = "Default Player"
        val epmc1 = ExternalPlayerModelClass()
        epmc1.appName = "Native Player"

        // Both entries go in at index 0, so the second insert pushes the first down: a database
        // list [Mx Player, VLC Player] becomes [Native Player, Default Player, Mx Player, VLC
        // Player].
        playerList.add(DEFAULT_INDEX, epmc)
        playerList.add(DEFAULT_INDEX,epmc1)

        val arrAppName: ArrayList<String> = ArrayList()
        playerList.forEach { s ->
            arrAppName.add(s.appName)
        }

        // One adapter backs all four spinners, while each spinner keeps its own selected position.
        val adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, arrAppName)
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1)

        findViewById<Spinner>(R.id.spinner_live)?.adapter = adapter
        findViewById<Spinner>(R.id.spinner_movie)?.adapter = adapter
        findViewById<Spinner>(R.id.spinner_series)?.adapter = adapter
        findViewById<Spinner>(R.id.spinner_catchUp)?.adapter = adapter
        var live_index = 0
        var movie_index = 0
        var series_index = 0
        var catchUp_index = 0
        // Each index starts at 0 and takes the last position whose name equals the saved name, so
        // an unmatched saved name selects Native Player at position 0.
        for (i in 0 until arrAppName.size) {
            val `val` = arrAppName[i]
            if (`val` == AppPrefs.getLivePlayerName()) {
                live_index = i
            }
            if (`val` == AppPrefs.getMoviePlayerName()) {
                movie_index = i
            }
            if (`val` == AppPrefs.getSeriesPlayerName()) {
                series_index = i
            }
            if (`val` == AppPrefs.getCatchupPlayerName()) {
                catchUp_index = i
            }
        }
        try {
            findViewById<Spinner>(R.id.spinner_live)?.setSelection(live_index)
            findViewById<Spinner>(R.id.spinner_movie)?.setSelection(movie_index)
            findViewById<Spinner>(R.id.spinner_series)?.setSelection(series_index)
            findViewById<Spinner>(R.id.spinner_catchUp)?.setSelection(catchUp_index)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Listeners are attached after setSelection, so the preselection above is already applied
        // before they are in place.
        findViewById<Spinner>(R.id.spinner_live)?.onItemSelectedListener = LivePlayerSelectListener(this)
        findViewById<Spinner>(R.id.spinner_movie)?.onItemSelectedListener = MoviePlayerSelectListener(this)
        findViewById<Spinner>(R.id.spinner_series)?.onItemSelectedListener = SeriesPlayerListener(this)
        findViewById<Spinner>(R.id.spinner_catchUp)?.onItemSelectedListener = CatchUpPlayerListener(this)

    }


    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_VALUE = 0
    }
}
