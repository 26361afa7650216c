/*
 * Builds the welcome screen, which offers four entry choices. Each choice gets a click handler,
 * chosen by dispatcher class and integer code, and a FocusScaleListener for focus feedback. The
 * VPN button and the local media option also get extra setup through ErrorLogger. onResume then
 * passes the ad layout to hideLayouts each time the screen returns.
 */
package com.velbevel.devplayer.activities

import android.os.Build
import android.os.Bundle
import app.ui.ClickDispatcher
import app.ui.ClickDispatcher2
import app.ui.ImmersiveActivity
import app.ui.WelcomeClickListener
import app.ui.click.ErrorLogger
import app.util.FocusScaleListener
import app.util.StreamHelper
import com.lplay.lplayer.R
import kotlinx.android.synthetic.main.activity_welcome.*

class WelcomeActivity : ImmersiveActivity() {

    companion object { const val ZERO_CONSTANT = 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setupWindowFlags and setContentView, so any code in those calls that reads
        // this flag sees false.
        autoOrientation = false
        setupWindowFlags()
        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_welcome)

        // The two WelcomeClickListener instances differ only by their code, 0 here and 1 for the
        // VPN button.
        tv_load_your_playlist_url?.setOnClickListener(WelcomeClickListener(this, 0))
        tv_login_with_xtreamcode_api?.setOnClickListener(ClickDispatcher2(this, 8))
        tv_local_media?.setOnClickListener(ClickDispatcher(this, 13))
        buttonVpn?.setOnClickListener(WelcomeClickListener(this, 1))

        tv_load_your_playlist_url?.onFocusChangeListener = FocusScaleListener(tv_load_your_playlist_url, this)
        tv_login_with_xtreamcode_api?.onFocusChangeListener = FocusScaleListener(tv_login_with_xtreamcode_api, this)
        tv_local_media?.onFocusChangeListener = FocusScaleListener(tv_local_media, this)
        buttonVpn?.onFocusChangeListener = FocusScaleListener(buttonVpn, this)
        buttonVpn?.let { ErrorLogger.setFocusable(it, false) }
        // The flag is true only on API 29 (Android 10, Q) and later; on API 28, for example, false
        // is passed.
        tv_local_media?.let { ErrorLogger.setEnabledOnQ(it, android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) }
    }



    // This runs on every return to the screen, not only on first creation.
    override fun onResume() {
        super.onResume()
        hideLayouts(rl_ads)
    }
}
