package app.callback2

interface SpeedCallback {
    fun onVolumeChanged(mute: Boolean, volume: Float)
}
