/*
 * Forwards each onAction call to the host StreamFragment's fetchStreams.
 */
package app.home

import app.callbacks.ActionCallback

class ReloadAction(private val host: StreamFragment) : ActionCallback{
    override fun onAction() {
        host.fetchStreams()
    }
}
