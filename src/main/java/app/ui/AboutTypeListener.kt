/*
 * Forwards each entered menu text, unchanged, to the about screen's item-click handler.
 */
package app.ui

import app.callback2.MenuCallback
import com.velbevel.devplayer.activities.AboutActivity

class AboutTypeListener(private val activity: AboutActivity) : MenuCallback {
    override fun onTextEntered(type: String) {
        activity.onItemClicked(type)
    }
}
