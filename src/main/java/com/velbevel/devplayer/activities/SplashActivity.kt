/*
 * Shows a full-screen splash with its labels hidden, then opens SignInActivity and finishes
 * itself. Finishing means back navigation never returns to the splash.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.TextView
import com.lplay.lplayer.R
import app.ui.click.showIf
import app.ui.ImmersiveActivity
import app.util.StreamHelper.applyLanguage
import app.util.StreamHelper.applyTheme

class SplashActivity : ImmersiveActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {


        // The window flags and theme are applied before super.onCreate, so they are already in
        // place when the layout is inflated.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        applyTheme(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        isSystemUIEnabled = false

        findViewById<TextView?>(R.id.companyName)?.showIf(false)
        findViewById<TextView?>(R.id.textDevBy)?.showIf(false)
        findViewById<TextView?>(R.id.companyName)?.text = getString(R.string.velbevel)

        // The task is posted to the main looper, so the launch runs on the UI thread once the 2000
        // ms delay has passed.
        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(
                Intent(
                    Intent(this, SignInActivity::class.java)
                )
            )
            finish()
        }, 2000L)
    }

    override fun onResume() {
        super.onResume()
        // The language is applied on every resume, not only once in onCreate.
        applyLanguage(this)
    }
}
