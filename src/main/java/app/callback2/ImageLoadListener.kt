package app.callback2

interface ImageLoadListener {
    fun onAccept()
    fun onCancel()
}
