package app.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import com.velbevel.devplayer.activities.BackUpActivity

/** Restore-backup button of the profile screen: opens the backup screen. */
class ClickRouter(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.startActivity(Intent(activity, BackUpActivity::class.java))
    }
}
