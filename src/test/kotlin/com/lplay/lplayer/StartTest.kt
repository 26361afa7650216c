package com.lplay.lplayer

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.prefs.AppPrefs
import com.velbevel.devplayer.activities.AppActivity
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.devplayer.activities.SignInActivity
import com.velbevel.devplayer.activities.SplashActivity
import com.velbevel.devplayer.activities.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun next(activity: Activity, seconds: Long = 0): Intent {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun newUserGoesFromTheSplashToTheLoginChoice() {
        assertTrue(RuntimeEnvironment.getApplication() is AppActivity)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val signIn = next(splash, 2)
        assertEquals(SignInActivity::class.java.name, signIn.component!!.className)
        val welcome = next(Robolectric.buildActivity(SignInActivity::class.java, signIn).setup().get())
        assertEquals(WelcomeActivity::class.java.name, welcome.component!!.className)
        val screen = Robolectric.buildActivity(WelcomeActivity::class.java, welcome).setup().get()
        assertTrue(screen.findViewById<TextView>(R.id.tv_login_with_xtreamcode_api).isShown)
        assertTrue(screen.findViewById<TextView>(R.id.tv_load_your_playlist_url).isShown)
    }

    @Test
    fun loggedInUserGoesToTheDashboard() {
        AppPrefs.editor!!.putBoolean("userLogin", true).commit()
        val router = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        assertEquals(DashboardActivity::class.java.name, next(router).component!!.className)
    }
}
