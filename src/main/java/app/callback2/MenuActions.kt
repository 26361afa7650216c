package app.callback2

interface MenuActions {
    fun onPlay()
    fun onStop()
    fun onLeft()
    fun onRight()
    fun onNext()
    fun onPrevious()
    fun onSelect()
    fun onMenu()
    fun onBack()
}
