/*
 * Forwards each entered text to the view model as the current import step.
 */
package app.jobs

import app.callback2.MenuCallback
import com.velbevel.devplayer.viewmodels.ImportViewModel

class ParseM3uCallback(private val vm: ImportViewModel) : MenuCallback {
    override fun onTextEntered(type: String) {
        vm.currentStepLiveData.postValue(type)
    }
}
