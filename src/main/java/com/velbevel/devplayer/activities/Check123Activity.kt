/*
 * Shows a fixed notice screen: a message stored as Base64 text is decoded into one view, and a
 * fixed address is set on another.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.util.StreamHelper
import app.util.decodeBase64
import com.lplay.lplayer.R

class Check123Activity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamHelper.applyTheme(this)
        setContentView(R.layout.check123)
        findViewById<TextView>(R.id.tv_checkfailed)?.text = decodeBase64("VGhpcyBhcHAgaXMgbm90IG9yaWduYWwgQXBwbGljYXRpb24=")
        findViewById<TextView>(R.id.tv_app_link).text = "https://play.google.com/store/apps/details?id=com.example.player&hl=en"
    }
}
