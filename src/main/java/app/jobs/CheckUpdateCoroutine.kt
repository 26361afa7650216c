package app.jobs

import com.velbevel.devplayer.models.AppUpdateDataModel
import com.velbevel.devplayer.viewmodels.AppUpdateViewModel
import u3.UpdateCallback

suspend fun AppUpdateViewModel.checkUpdate() {
    UPDATE_REPOSITORY.apiUpdateVersion(object : UpdateCallback {
        override fun onResult(isAppUpdate: Boolean, version: String?, url: String?) {
            val updateData = AppUpdateDataModel()
            updateData.url = url
            updateData.version = version
            updateData.isAppUpdate = isAppUpdate
            this@checkUpdate.updateData.value = updateData
            if (updateData.isAppUpdate) {
                updateMessage.value = updateData.url
            }
        }
    })
}
