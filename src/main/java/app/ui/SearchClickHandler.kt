/*
 * Handles the dashboard search action. When the current fragment is CategoryFragment2, it reveals
 * that fragment's search app bar, focuses the text field and stops. Otherwise it marks the
 * activity's intent with "action_search" and opens StreamFragmentActivity for an "All" category,
 * with a stream type chosen from AppFlags.retryCount.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.AppFlags
import app.ui.click.ErrorLogger
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.devplayer.activities.StreamFragmentActivity
import app.home.CategoryFragment2
import com.velbevel.devplayer.models.CategoryModel
import com.lplay.lplayer.R

class SearchClickHandler(
    private val activity: DashboardActivity
) : Function1<Any?, Unit> {
    override fun invoke(view: Any?) {
        val fragment = activity.getCurrentFragment()
        if (fragment != null && fragment is CategoryFragment2) {
            fragment.view?.findViewById<ConstraintLayout>(R.id.searchAppbar)
                ?.let { target -> ErrorLogger.show(target, true) }
            fragment.view?.findViewById<AppCompatEditText>(R.id.etSearchText)
                ?.requestFocus()
            return
        }
        val bundle = CategoryModel().apply {
            categoryName = activity.getString(R.string.all)
            categoryId = "-1"
        }
        activity.getIntent().setAction("action_search")
        // A retryCount of 2 gives "series" and 3 gives "live"; any other value, such as 0, gives
        // "movie".
        val stream = when (AppFlags.retryCount) {
            2 -> "series"
            3 -> "live"
            else -> "movie"
        }
        bundle.categoryType = stream
        val intent = Intent(activity, StreamFragmentActivity::class.java)
        intent.putExtra("type", bundle.categoryType)
        intent.putExtra("model", bundle)
        // The Bundle's "type" and "model" keys overwrite the same extras set above with equal
        // values. It also adds the "action_search" flag the target activity can read.
        Bundle().also { savedState ->
            savedState.putBoolean("action_search", true)
            savedState.putString("type", bundle.categoryType)
            savedState.putParcelable("model", bundle)
            intent.putExtras(savedState)
        }
        activity.startActivity(intent)
    }
}
