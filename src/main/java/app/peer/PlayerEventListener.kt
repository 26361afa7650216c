package app.peer

interface PlayerEventListener {
    fun onProgress(progress: Int)

    fun onPlayingChanged(isPlaying: Boolean)

    fun onTrackListChanged(trackList: List<String>)

    fun onLevelChanged(level: Int)

    fun onSpeedChanged(speed: Int)
}
