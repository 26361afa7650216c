/*
 * A single callback that hands over a selected stream, which may be null.
 */
package app.callback2

import com.velbevel.devplayer.models.StreamDataModel

interface StreamListener {
    fun onStreamSelected(stream: StreamDataModel?)
}
