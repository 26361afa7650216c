/*
 * Applies the app theme before inflating the port layout so the views are created under that
 * theme; nothing else is added to ImmersiveActivity.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import app.ui.ImmersiveActivity
import com.lplay.lplayer.R
import app.util.StreamHelper.applyTheme

/**
 * Shows the port layout.
 */
class PortActivity : ImmersiveActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyTheme(this)
        setContentView(R.layout.activity_port)
    }
    
}
