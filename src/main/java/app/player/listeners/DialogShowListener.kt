/*
 * Styles the negative button of the player's dialog once it appears: accent text colour, 15sp
 * text, a custom drawable, margins, a fixed 240 by 65 size and a FocusScaleListener, then gives it
 * focus so key navigation starts there. Nothing happens when actionBar has no negative button.
 */
package app.player.listeners

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.Button
import app.util.FocusScaleListener
import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper
import com.lplay.lplayer.R
import app.colors.ContextColors

class DialogShowListener(private val player: IJKPlayerHelper) :
    DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        val negativeButton: Button? = player.actionBar?.getButton(DialogInterface.BUTTON_NEGATIVE)

        if (negativeButton != null) {
            negativeButton.tag = "1"
            negativeButton.setTextColor(
                ContextColors.getColor(
                    player.mActivity,
                    R.color.colorAccent
                )
            )
            negativeButton.textSize = 15f
            // The cast throws if the parent's layout params are not MarginLayoutParams; margins
            // and size are written into that existing params object in place.
            val puttonLyp = negativeButton.layoutParams as ViewGroup.MarginLayoutParams
            puttonLyp.setMargins(10, 0, 50, 1)
            negativeButton.isFocusable = true
            negativeButton.background = ContextColors.ThemeDrawables.getDrawable(
                player.mActivity,
                R.drawable.button2_drawable
            )
            negativeButton.onFocusChangeListener =
                FocusScaleListener(negativeButton, player.mActivity)
            negativeButton.requestFocus()
            puttonLyp.width = 240
            puttonLyp.height = 65
        }
    }
}
