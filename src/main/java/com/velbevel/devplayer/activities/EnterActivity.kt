/*
 * Hosts LoginFragment in the fragment container. On a configuration change on a non-tablet screen
 * it hides the keyboard and recreates itself, so the layout is rebuilt for the new configuration.
 */
package com.velbevel.devplayer.activities

import android.content.res.Configuration
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.FragmentTransaction
import com.lplay.lplayer.R
import app.home.LoginFragment
import app.ui.EnterBase
import app.util.StreamHelper.applyTheme
import app.util.hideKeyboard
import app.util.isTabletScreen

class EnterActivity : EnterBase() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Tablets keep the running instance; only other screens are torn down and rebuilt.
        if (!isTabletScreen(this)) {
            hideKeyboard(this, findViewById<EditText>(R.id.et_name))
            recreate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindowFlags()
        applyTheme(this)
        setContentView(R.layout.activity_enter)
        val loginFragment = LoginFragment()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // After recreation the fragment manager restores the existing fragment itself, so adding
        // another would stack a duplicate. When state is restored, the commit runs an empty
        // transaction.
        if (savedInstanceState == null) transaction.add(R.id.fragmentContainer, loginFragment)
        transaction.commit()
    }
}
