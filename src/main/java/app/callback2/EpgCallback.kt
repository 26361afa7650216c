package app.callback2

interface EpgCallback {
    fun onIndexChanged(position: Int)
    fun onMessage(message: String)
}
