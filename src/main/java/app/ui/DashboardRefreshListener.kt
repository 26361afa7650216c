package app.ui

import app.callbacks.ActionCallback
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.devplayer.fragments.CategoryFragment
import com.velbevel.devplayer.fragments.OnlyCategoryFragment

class DashboardRefreshListener(private val activity: DashboardActivity) : ActionCallback {
    override fun onRefresh() {
        val fragment = activity.getCurrentFragment() ?: return
        if (fragment is CategoryFragment) {
            fragment.refreshList()
        } else if (fragment is OnlyCategoryFragment) {
            fragment.fetchCategories()
        }
    }
}
