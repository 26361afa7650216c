package app.task

import android.content.DialogInterface
import android.widget.Button
import app.peer.PeerChannel
import com.lplay.lplayer.R
import com.velbevel.devplayer.activities.SpeedTestActivity

/** Small runnables posted later on a handler or the UI thread; [kind] selects the action on [target]. */
class DelayedTask(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> {
                val activity = target as SpeedTestActivity
                val button = activity.findViewById<Button?>(R.id.test_button)
                button?.isEnabled = true
                button?.text = activity.getString(R.string.restart_test)
            }
            9 -> (target as DialogInterface).dismiss()
            16 -> (target as PeerChannel).dispose()
        }
    }
}
