package app.callback2

interface BoolCallback {
    fun onToggle(enable: Boolean)
}
