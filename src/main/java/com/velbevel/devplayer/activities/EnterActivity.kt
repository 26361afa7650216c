package com.velbevel.devplayer.activities

import android.content.res.Configuration
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.BackStackRecord
import com.lplay.lplayer.R
import app.home.LoginFragment
import app.ui.EnterBase
import util.applyTheme
import util.hideKeyboard
import util.isTabletScreen

class EnterActivity : EnterBase() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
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
        val transaction = BackStackRecord(supportFragmentManager)
        transaction.d(R.id.fragmentContainer, loginFragment)
        transaction.f()
    }
}
