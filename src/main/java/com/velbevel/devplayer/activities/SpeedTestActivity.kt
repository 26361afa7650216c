/*
 * Runs a network speed test screen. A SpeedTestTask starts as soon as the activity is created.
 * Each press on the enabled test button starts a fresh task and forwards the click to
 * ClickDispatcher. speedToAngle converts a speed reading into a gauge angle in degrees.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lplay.lplayer.R
import speedtest.SpeedTestTask
import app.ui.ClickDispatcher
import app.ui.ImmersiveActivity
import app.util.FocusScaleListener
import app.util.StreamHelper.applyTheme

class SpeedTestActivity : ImmersiveActivity() {

    @JvmField var speedTestTask: SpeedTestTask? = null
    @JvmField var needleAnimation: RotateAnimation? = null
    @JvmField var rotateAnimation: RotateAnimation? = null
    @JvmField var previousDegree = 0f
    @JvmField var currentDegree = 0f
    @JvmField var downloadSpeed = 0f
    @JvmField var uploadSpeed = 0f

    companion object {
        const val INITIAL_INDEX = 0
    }
    var visitedUrls = HashSet<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme(this)
        setContentView(R.layout.activity_speed_test)
        findViewById<TextView?>(R.id.tvTitle)?.text = getString(R.string.speed_test)
        visitedUrls = HashSet()
        speedTestTask = SpeedTestTask()
        speedTestTask!!.start()
        findViewById<Button?>(R.id.test_button)?.onFocusChangeListener =
            FocusScaleListener(findViewById<Button?>(R.id.test_button), this)
        findViewById<Button?>(R.id.test_button)?.setOnClickListener {
            if (findViewById<Button?>(R.id.test_button)?.isEnabled == true) {
                // Each press creates a new task; the earlier instance is replaced, not restarted.
                speedTestTask = SpeedTestTask()
                speedTestTask!!.start()
                ClickDispatcher(this, 11).onClick(it)
            }
        }

        findViewById<ImageView?>(R.id.ivBack)?.setOnClickListener {
            // Cancels any needle animation that is still running before the activity closes.
            if (needleAnimation != null) {
                needleAnimation!!.cancel()
            }
            finish()
        }
        hideLayouts(findViewById<RelativeLayout?>(R.id.rl_ads))
    }

    /**
     * The mapping is piecewise linear and steeper at low speeds, and toInt truncates the result.
     * For example, 20 gives (20-10)*3+90 = 120 and 0.5 gives 15. Any speed above 100 falls through
     * to else and returns 0, which puts the needle back at the start.
     */
    fun speedToAngle(speed: Double): Int {
        return when {
            speed <= 1 -> (speed * 30).toInt() // 0-1 -> 0-30 derece
            speed <= 10 -> (speed * 6).toInt() + 30 // 1-10 -> 36-90 derece
            speed <= 30 -> ((speed - 10) * 3).toInt() + 90 // 10-30 -> 90-150 derece
            speed <= 50 -> ((speed - 30) * 1.5).toInt() + 150 // 30-50 -> 150-180 derece
            speed <= 100 -> ((speed - 50) * 1.2).toInt() + 180 // 50-100 -> 180-240 derece
            else -> 0
        }
    }
}
