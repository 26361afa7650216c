/*
 * Base activity that switches between a full-screen landscape layout and a portrait layout with
 * visible system bars. onStart tints the status bar from the theme's primary color and sets or
 * clears the full-screen flag according to isSystemUIEnabled. onResume fills the time and date
 * views and, if autoOrientation is set, applies the current orientation, while
 * onConfigurationChanged reapplies it on every change. applyOrientation uses the insets controller
 * on API 30 and up, and window flags and system UI visibility bits below that.
 */
package app.ui

import android.content.res.Configuration
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.util.StreamHelper
import app.util.isTabletScreen
import app.util.getPrimaryDarkColor
import com.lplay.lplayer.R

/**
 * Base activity that handles immersive UI states, window flags and screen orientation adjustments.
 */
open class ImmersiveActivity : BaseActivity() {

    /**
     * Gates only the orientation pass in onResume; onConfigurationChanged applies the orientation
     * whatever this holds.
     */
    var autoOrientation: Boolean = true
    /**
     * Read in onStart: true clears FLAG_FULLSCREEN, and false sets it.
     */
    var isSystemUIEnabled: Boolean = true


    fun hideLayouts(layout: RelativeLayout?, otherLayout: RelativeLayout? = null) {
        layout?.visibility = View.GONE
        otherLayout?.visibility = View.GONE
    }


    /**
     * Handles configuration changes dynamically (like rotating the screen)
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyOrientation(newConfig.orientation)
    }

    override fun onResume() {
        super.onResume()
        try {
            // The safe calls skip views missing from a subclass layout. The try also covers
            // applyOrientation, so any exception there is logged rather than thrown.
            findViewById<TextView?>(R.id.tv_time)?.apply {
                text = StreamHelper.getCurrentTime()
            }
            findViewById<TextView?>(R.id.tv_date)?.apply {
                text = StreamHelper.getCurrentDate()
            }

            if (autoOrientation) {
                applyOrientation(resources.configuration.orientation)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val typedValue = TypedValue()
            // Passing true resolves references, so typedValue.data holds the final color value
            // that is assigned to the status bar.
            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
            it.statusBarColor = typedValue.data
        }


        if (isSystemUIEnabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Centralized logic to manage Landscape (Fullscreen) and Portrait (Standard) modes.
     */
    fun applyOrientation(orientation: Int) {
        // Skip orientation logic if the user is on a tablet
        if (isTabletScreen(this)) return

        // Landscape hides the system bars; every other value, including an undefined orientation,
        // restores them.
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // A null controller skips the apply block, leaving the bars as they were.
                    val insetsController = ViewCompat.getWindowInsetsController(window.decorView)
                    insetsController?.apply {
                        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                        hide(WindowInsetsCompat.Type.systemBars())
                    }
                } else {
                    // Below API 30, full-screen and translucent status flags are combined with
                    // immersive sticky bits, so a swipe shows the bars only for a short time.
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    val decorView = window.decorView
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
            }

            else -> {
                // Portrait and fallback mode: Restore system bars and status colors
                window?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val insetsController = ViewCompat.getWindowInsetsController(window.decorView)
                            ?: return // Early return if null
                        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_TOUCH
                        insetsController.show(WindowInsetsCompat.Type.systemBars())
                    } else {
                        it.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        // Clearing all visibility bits undoes the hide-navigation,
                        // layout-fullscreen and immersive bits set in landscape.
                        it.decorView.systemUiVisibility = 0
                        // The status bar color is reset only on this pre-API-30 branch.
                        it.statusBarColor = getPrimaryDarkColor(this)
                        it.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    }
                }
            }
        }
    }

    /**
     * Clears translucent status from the window attributes, colors the navigation bar, then adds
     * translucent status back and lays content out behind the status bar.
     */
    fun setupWindowFlags() {
        try {
            window.apply {
                val wLayoutParams = attributes
                // Masking with the inverted flag removes only FLAG_TRANSLUCENT_STATUS and keeps
                // every other bit; reassigning attributes pushes the change to the window.
                wLayoutParams.flags = wLayoutParams.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
                attributes = wLayoutParams

                navigationBarColor = getPrimaryDarkColor(this@ImmersiveActivity)

                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // Resetting to 0 first drops any earlier bits, so only the two layout bits set
                // next stay in effect.
                decorView.systemUiVisibility = 0
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
