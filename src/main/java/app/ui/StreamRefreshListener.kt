/*
 * Reloads the stream list through loadStreams each time the action callback fires.
 */
package app.ui

import app.callbacks.ActionCallback
import com.velbevel.devplayer.activities.StreamActivity

class StreamRefreshListener(private val activity: StreamActivity) : ActionCallback {
    override fun onAction() {
        val unused = StreamActivity.INITIAL_CODE
        activity.loadStreams()
    }
}
