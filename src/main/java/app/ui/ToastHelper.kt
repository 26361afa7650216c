package app.ui

import app.util.CustomToast
import com.velbevel.devplayer.activities.AppActivity

/** Shows the app's custom toast on the application context. */
object ToastHelper {

    @JvmStatic
    fun showToast(holder: AppActivity.AppContextHolder, factory: CustomToast.ToastFactory, message: String?, duration: Int, type: Int) {
        factory.makeText(holder.getContext(), message, duration, type).show()
    }

    @JvmStatic
    fun showToast(holder: AppActivity.AppContextHolder, companion: CustomToast.Companion, message: String?, duration: Int, type: Int) {
        showToast(holder, companion.factory, message, duration, type)
    }

    @JvmStatic
    fun show(holder: AppActivity.AppContextHolder, factory: CustomToast.ToastFactory, message: String?, duration: Int, type: Int) {
        showToast(holder, factory, message, duration, type)
    }

    @JvmStatic
    fun show(holder: AppActivity.AppContextHolder, companion: CustomToast.Companion, message: String?, duration: Int, type: Int) {
        showToast(holder, companion.factory, message, duration, type)
    }
}
