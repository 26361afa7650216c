package com.velbevel.devplayer.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.prefs.AppPrefs

/**
 * Router started by the splash screen: a new user goes to the login choice,
 * a logged-in user to the dashboard.
 */
class SignInActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userLogin = AppPrefs.prefs?.getBoolean("userLogin", false) ?: false
        if (userLogin) {
            startActivity(Intent(this, DashboardActivity::class.java))
        } else {
            startActivity(Intent(this, WelcomeActivity::class.java))
        }
        finish()
    }
}
