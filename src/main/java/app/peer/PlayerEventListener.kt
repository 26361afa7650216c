/*
 * Receives player updates for progress, play state, track list, level and speed.
 */
package app.peer

interface PlayerEventListener {
    fun onProgress(progress: Int)

    fun onPlayingChanged(isPlaying: Boolean)

    fun onTrackListChanged(trackList: MutableList<String>)

    fun onLevelChanged(level: Int)

    fun onSpeedChanged(speed: Int)
}
