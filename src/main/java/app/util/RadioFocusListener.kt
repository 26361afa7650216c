/*
 * Focus listener that scales a given view and, when it is a RadioButton, changes its text colour.
 * Focus gain scales X to the caller's scale and Y to 1.02 and sets accent text. Focus loss resets
 * both axes to 1.0 and sets white text. A null view makes every step a no-op.
 */
package app.util

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import com.lplay.lplayer.R

class RadioFocusListener(
    private val view: View?,
    private val scale: Float,
    private val context: Context?,
) : View.OnFocusChangeListener {

    private fun animateScaleX(scaleX: Float) {
        if (view != null) {
            val animator = ObjectAnimator.ofFloat(view, "scaleX", scaleX)
            animator.duration = 150
            animator.start()
        }
    }

    private fun animateScaleY(scaleY: Float) {
        if (view != null) {
            val animator = ObjectAnimator.ofFloat(view, "scaleY", scaleY)
            animator.duration = 150
            animator.start()
        }
    }

    @SuppressLint("ResourceType")
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            animateScaleX(scale)
            animateScaleY(1.02f)
            // The smart cast works because view is a val, so setTextColor can be called directly
            // on RadioButton.
            if (view is RadioButton) {
                if (context != null) {
                    view.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                }
            }
        } else {
            animateScaleX(1.0f)
            animateScaleY(1.0f)
            if (view != null) {
                if (hasFocus) {
                    val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", if (hasFocus) 0.6f else 0.5f)
                    alphaAnimator.duration = 150
                    alphaAnimator.start()
                }
            }
            if (view is RadioButton) {
                if (context != null) {
                    view.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                }
            }
        }
    }
}
