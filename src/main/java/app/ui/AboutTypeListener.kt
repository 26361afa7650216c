package app.ui

import app.callbacks.MenuCallback
import com.velbevel.devplayer.activities.AboutActivity

class AboutTypeListener(private val activity: AboutActivity) : MenuCallback {
    override fun onTypeSelected(type: String) {
        activity.selectType(type)
    }
}
