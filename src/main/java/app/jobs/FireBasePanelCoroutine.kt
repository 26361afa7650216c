/*
 * Fetches the panel settings and, when they carry a non-empty DNS value, saves it to session
 * preferences under "panelNDS". With refreshDNS set, the outcome is only reported: isSuccess is
 * cleared and a success or error toast is shown. Without refreshDNS, login(isSocketError) runs
 * after a Success or an Error alike, and also when no DNS came back, so a failed panel lookup
 * still proceeds to login.
 */
package app.jobs

import app.network.Result
import app.prefs.SessionPrefs
import app.repository.LogRepositoryImp
import com.velbevel.devplayer.models.codeactivator.PanelModel
import com.velbevel.devplayer.viewmodels.LogViewModel
import com.lplay.lplayer.R

suspend fun LogViewModel.fireBasePanelCoroutine(
    refreshDNS: Boolean,
    isSocketError: Boolean,
) {
    val result = (repository as LogRepositoryImp).panel()
    if (result is Result.Success) {
        val panelModel: PanelModel = result.data
        if (refreshDNS) {
            isSuccess.value = false
        }
        if (!panelModel.apidns.isNullOrEmpty()) {
            val panelDNS = panelModel.apidns ?: ""
            SessionPrefs.editor?.putString("panelNDS", panelDNS)
            SessionPrefs.editor?.apply()
            if (refreshDNS) {
                toast.showShortMessage(R.string.refresh_dns_successfully)
            }else {
                this@fireBasePanelCoroutine.login(isSocketError)
            }
        }else{
            if(!refreshDNS){
                this@fireBasePanelCoroutine.login(isSocketError)
            }
        }
    }
    if (result is Result.Error) {
        if (refreshDNS) {
            isSuccess.value = false
            toast.showError(R.string.refresh_dns_failed)
        }else {
            this@fireBasePanelCoroutine.login(isSocketError)
        }
    }
}
