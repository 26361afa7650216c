package app.callback2

interface EpgView {
    fun onProgress(percent: Int)
    fun onUrlChanged(url: String)
    fun onNameChanged(name: String)
    fun onPathChanged(path: String)
    fun onTextChanged(text: String)
}
