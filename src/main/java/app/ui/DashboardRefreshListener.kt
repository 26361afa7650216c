/*
 * On each action, reloads the category list of the dashboard's current fragment when it is either
 * category fragment type, and does nothing when there is no fragment or it has another type.
 */
package app.ui

import app.callbacks.ActionCallback
import com.velbevel.devplayer.activities.DashboardActivity
import app.home.CategoryFragment
import app.home.CategoryFragment2

class DashboardRefreshListener(private val activity: DashboardActivity) : ActionCallback {
    override fun onAction() {
        val fragment = activity.getCurrentFragment() ?: return
        if (fragment is CategoryFragment) {
            fragment.refreshList()
        } else if (fragment is CategoryFragment2) {
            fragment.fetchCategories()
        }
    }
}
