/*
 * Fetches the M3U playlist through the view model's API service and, when the body is non-empty,
 * hands it to the parser in a new view model coroutine; each handled failure path instead shows an
 * error toast and posts false to the status live data.
 */
package app.jobs

import androidx.lifecycle.viewModelScope
import app.util.CustomToast
import com.velbevel.devplayer.viewmodels.ImportViewModel
import com.lplay.lplayer.R
import java.net.ProtocolException
import kotlinx.coroutines.launch

suspend fun ImportViewModel.downloadM3uFileTask(){
    try {
        val bodyResponse = apiService.getM3uFile()
        if (bodyResponse != null && bodyResponse.isNotEmpty()) {
            // Parsing runs in its own launched coroutine, so this function returns before parsing
            // finishes.
            viewModelScope.launch { parseM3uCoroutine(this@downloadM3uFileTask, bodyResponse) }
        } else {
            toastMaker.showError(R.string.unable_load_file)
            statusLiveData.postValue(false)
        }
    } catch (e: OutOfMemoryError) {
        e.printStackTrace()
        CustomToast.factory.makeText(toastMaker.context, "Low Memory", 2000, 1).show()
        statusLiveData.postValue(false)
    } catch (e: ProtocolException) {
        e.printStackTrace()
        toastMaker.showError(R.string.something_went_wrong)
        statusLiveData.postValue(false)
    } catch (e: Exception) {
        e.printStackTrace()
        toastMaker.showError(R.string.unable_load_file)
        statusLiveData.postValue(false)
    }
}
