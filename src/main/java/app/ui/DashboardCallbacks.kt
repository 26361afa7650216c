/*
 * Serves DashboardActivity both as an activity-result callback and as an observer of a nullable
 * version string. A RESULT_OK result reloads the data of whichever fragment is showing, chosen by
 * its type. Results with another code, and fragments of other types, are ignored. Each non-empty
 * version value builds and shows an update dialog.
 */
package app.ui

import android.app.Activity
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import app.adapters2.SortSaveListener
import app.player.listeners.DismissOnClickListener
import app.util.DialogUtils
import app.util.FocusScaleListener
import com.velbevel.devplayer.activities.DashboardActivity
import app.home.CategoryFragment
import app.home.CategoryFragment2
import app.home.StreamFragment
import com.lplay.lplayer.R

class DashboardCallbacks(
    private val activity: DashboardActivity
) : ActivityResultCallback<ActivityResult>, Observer<String?> {
    override fun onActivityResult(result: ActivityResult) {
        val unused = DashboardActivity.INITIAL_STATE
        if (result.getResultCode() == Activity.RESULT_OK) {
            val fragment = activity.getCurrentFragment()
            if (fragment is StreamFragment) {
                fragment.shouldRefresh = true
                fragment.loadInitialData()
            } else if (fragment is CategoryFragment) {
                // Each fragment type has its own reload method, so every new fragment type needs
                // its own branch here.
                fragment.loadCategories()
            } else if (fragment is CategoryFragment2) {
                fragment.fetchCategories()
            }
        }
    }

    override fun onChanged(version: String?) {
        // Null or empty values, such as an initial empty emission, show no dialog.
        if (!version.isNullOrEmpty()) {
            try {
                val dialog = DialogUtils.createBottomDialog(activity, R.layout.app_update_alert)
                dialog.setCanceledOnTouchOutside(false)
                // The positive button is labelled with the update string and gets SortSaveListener
                // with the version and mode 3. The negative button dismisses the dialog through
                // DismissOnClickListener mode 4.
                val btnCancel = dialog.findViewById(R.id.btn_positive) as Button
                btnCancel?.setText(activity.getString(R.string.update))
                btnCancel?.setOnClickListener(SortSaveListener(version, activity, dialog, 3))
                val btnNo = dialog.findViewById(R.id.btn_negative) as Button
                btnNo?.setOnClickListener(DismissOnClickListener(dialog, 4))
                btnCancel?.setOnFocusChangeListener(FocusScaleListener(btnCancel, activity))
                btnNo?.setOnFocusChangeListener(FocusScaleListener(btnNo, activity))
                // Showing a dialog on a finishing activity can fail on a dead window, so it is
                // skipped then. Any exception while building the dialog is only printed.
                if (!activity.isFinishing()) {
                    dialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
