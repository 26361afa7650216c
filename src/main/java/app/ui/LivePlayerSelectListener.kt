/*
 * Remembers which player handles live streams. When an item is chosen in the spinner, it saves the
 * app name and package name of the entry at the same position in the activity's playerList.
 */
package app.ui

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.velbevel.devplayer.activities.PlayerSelectionActivity
import app.prefs.AppPrefs

class LivePlayerSelectListener(private val activity: PlayerSelectionActivity) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        try {
            (parent?.getChildAt(0) as TextView).setTextColor(Color.WHITE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The position indexes playerList directly, so the spinner's items must be in the same
        // order as that list.
        val externalPlayerModelClass = activity.playerList[position]
        AppPrefs.editor?.putString(
            "live_player_name",
            externalPlayerModelClass.appName
        )
        AppPrefs.editor?.putString(
            "live_player_package_name",
            externalPlayerModelClass.packageName
        )
        // Both keys are written together by one apply call.
        AppPrefs.editor?.apply()

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

}
