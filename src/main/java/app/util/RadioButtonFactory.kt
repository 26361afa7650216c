/*
 * Builds a styled RadioButton for a RadioGroup, with white text, a custom selector drawable and a
 * focus listener.
 */
package app.util

import android.content.Context
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import com.lplay.lplayer.R

object RadioButtonFactory {

    fun createRadioButton(context: Context, text: String, id: Int): RadioButton {
        return RadioButton(context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
            setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.radio_selector))
            // Padding and margins are raw pixels, while textSize is in sp and is larger on screens
            // that isTabletScreen reports as tablets.
            setPadding(10, 10, 0, 20)
            textSize = if (isTabletScreen(context)) 16f else 12f
            this.text = text
            // The RadioGroup reports this id as its checked id, so callers should pass distinct
            // ids.
            this.id = id
            setTextColor(ContextCompat.getColor(context, R.color.colorWhite))

            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(20, 0, 0, 0)
            layoutParams = params

            // Create and apply focus listener
            val focusListener = RadioFocusListener(this, 1.09f, context)
            setOnFocusChangeListener(focusListener)
        }
    }
}
