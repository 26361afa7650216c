package app.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import app.util.SupportMailer
import com.velbevel.devplayer.activities.EnterActivity
import com.velbevel.devplayer.activities.OtherAppActivity

/** Click listeners of the profile and other-apps screens; [kind] selects the action. */
class ClickHandler(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            8 -> {
                val otherApp = activity as OtherAppActivity
                SupportMailer.openPlayStore(otherApp, otherApp.personalDiaryPackage)
            }
            else -> activity.startActivity(Intent(activity, EnterActivity::class.java))
        }
    }
}
