/*
 * Runs the update-version check through ApiUpdateVersionContinuation and copies the listener's
 * callback values into the view model's update fields.
 */
package app.jobs

import com.velbevel.devplayer.models.AppUpdateDataModel
import com.velbevel.devplayer.viewmodels.AppUpdateViewModel
import app.listener.AppUpdateListener
import app.repository.ApiUpdateVersionContinuation

suspend fun AppUpdateViewModel.checkUpdate() {
    ApiUpdateVersionContinuation(repository, object : AppUpdateListener {
        override fun onUpdateChecked(isAppUpdate: Boolean, version: String?, url: String?) {
            val updateData = AppUpdateDataModel()
            updateData.url = url
            updateData.version = version
            updateData.isAppUpdate = isAppUpdate
            this@checkUpdate.updateData.value = updateData
            // Only a positive check overwrites updateMessage, and it sets it to the url; a
            // negative check leaves the previous value.
            if (updateData.isAppUpdate) {
                updateMessage.value = updateData.url
            }
        }
    }).invokeSuspend()
}
