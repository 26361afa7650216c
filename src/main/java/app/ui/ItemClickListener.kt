package app.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import com.velbevel.devplayer.activities.AboutActivity

/** Back and WhatsApp buttons of the about screen; [kind] selects the action. */
class ItemClickListener(private val activity: AboutActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.onBackPressed()
            else -> try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("")))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
