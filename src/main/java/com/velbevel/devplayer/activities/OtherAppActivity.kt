/*
 * Shows the other-applications screen: onCreate themes it, sets the title and attaches shared
 * click listeners to the back button and three install buttons, and onResume hides both ad
 * containers each time the screen comes back.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.ui.ClickDispatcher
import app.ui.ClickHandler
import app.ui.ImmersiveActivity
import app.ui.OtherAppClickListener
import app.util.StreamHelper
import com.lplay.lplayer.R

class OtherAppActivity : ImmersiveActivity() {
    companion object {
        const val INITIAL_INDEX = 0
    }

    // Package names read by the install buttons' listeners
    @JvmField val lplayerPackage = "com.lplay.lplayer"
    val personalDiaryPackage = "com.example.personaldiary"
    @JvmField val mediaPlayerPackage = "com.example.mediaplayer"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_other_app)

        // Shared listener classes; the second argument selects the action
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(OtherAppClickListener(this, 0))

        findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.other_application)

        findViewById<TextView>(R.id.tvInstallMediaPlayer)?.setOnClickListener(ClickDispatcher(this, 6))

        findViewById<TextView>(R.id.tvInstallDiary)?.setOnClickListener(ClickHandler(this, 8))

        findViewById<TextView>(R.id.tvInstallXtreamPlayer)?.setOnClickListener(OtherAppClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just on creation, so the ad containers stay hidden after
        // returning from another screen.
        hideLayouts(findViewById(R.id.rl_ads), findViewById(R.id.rl_ads2))
    }
}
