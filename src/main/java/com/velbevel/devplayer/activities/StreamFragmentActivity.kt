/*
 * Hosts a StreamFragment that receives the intent extras plus "is_from_activity" set to true,
 * adding it only on first creation.
 */
package com.velbevel.devplayer.activities

import android.content.res.Configuration
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.home.StreamFragment
import app.ui.ImmersiveActivity
import app.util.StreamHelper
import app.util.hideKeyboard
import app.util.isTabletScreen
import com.lplay.lplayer.R

class StreamFragmentActivity : ImmersiveActivity() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only phones recreate on configuration changes, hiding the keyboard first; tablets keep
        // the instance.
        if (!isTabletScreen(this@StreamFragmentActivity)) {
            hideKeyboard(this, findViewById<EditText?>(R.id.et_name))
            recreate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_stream_fragment)
        val extras = intent.extras
        val fragment: Fragment = StreamFragment()
        // With no extras the fragment gets null arguments and no flag.
        extras?.putBoolean("is_from_activity", true)
        fragment.setArguments(extras)

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // After recreation the restored fragment is kept and the new instance is unused.
        if (savedInstanceState == null) fragmentTransaction.add(R.id.fragmentContainer, fragment)
        fragmentTransaction.commit()
    }
}
