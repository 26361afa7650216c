/*
 * Focus listener that animates a Button and swaps its background and text colour. Gaining focus
 * widens it to 1.02 on X, sets button1_drawable and white text. Losing focus resets both scale
 * axes to 1.0, sets button2_drawable and accent-coloured text. Every animation lasts 150 ms and
 * targets the stored button rather than the view passed in by the callback.
 */
package app.util

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.lplay.lplayer.R

class FocusScaleListener(
    private var button: Button?,
    private var context: Context?,
) : View.OnFocusChangeListener {

    private fun animateScaleX(scaleX: Float) {
        val animator = ObjectAnimator.ofFloat(button, "scaleX", scaleX)
        animator.duration = 150
        animator.start()
    }

    @SuppressLint("ResourceType")
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Both drawables and colours are applied only when context and button are both set;
        // otherwise only the scale animations run.
        if (hasFocus) {
            animateScaleX(1.02f)
            if (context != null && button != null) {
                button?.background = ContextCompat.getDrawable(context!!, R.drawable.button1_drawable)
            }

            if (context != null && button != null) {
                button?.setTextColor(ContextCompat.getColor(context!!, R.color.colorWhite))
            }
        } else {
            animateScaleX(1.0f)
            // Focus gain never changes scaleY, but resetting it here leaves the button at 1.0 on
            // both axes after it loses focus.
            val scaleYAnimator = ObjectAnimator.ofFloat(button, "scaleY", 1.0f)
            scaleYAnimator.duration = 150
            scaleYAnimator.start()

            if (hasFocus) {
                val alphaAnimator = ObjectAnimator.ofFloat(button, "alpha", if (hasFocus) 0.6f else 0.5f)
                alphaAnimator.duration = 150
                alphaAnimator.start()
            }

            if (context != null && button != null) {
                button?.background = ContextCompat.getDrawable(context!!, R.drawable.button2_drawable)
            }

            if (context != null && button != null) {
                button?.setTextColor(ContextCompat.getColor(context!!, R.color.colorAccent))
            }
        }
    }
}
