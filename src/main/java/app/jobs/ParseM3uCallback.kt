package app.jobs

import app.menu.MenuCallback
import com.velbevel.devplayer.viewmodels.ImportViewModel

class ParseM3uCallback(private val vm: ImportViewModel) : MenuCallback {
    override fun onTypeSelected(type: String) {
        vm.currentStepLiveData.postValue(type)
    }
}
