package tasks

import android.app.Activity
import android.widget.Toast

/**
 * Shows a message on the screen (kind 1: long, otherwise short).
 */
class ShowMessageRunnable(val activity: Activity, val message: String?, val kind: Int) : Runnable {
    override fun run() {
        Toast.makeText(activity, message, if (kind == 1) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
