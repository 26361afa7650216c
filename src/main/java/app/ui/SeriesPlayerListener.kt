/*
 * Saves the spinner choice as the series player. It first turns the selected spinner text white,
 * then writes the chosen entry's app name and package name under the series keys through the
 * shared preferences editor.
 */
package app.ui

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import app.prefs.AppPrefs
import com.velbevel.devplayer.activities.PlayerSelectionActivity
import com.velbevel.devplayer.models.ExternalPlayerModelClass

class SeriesPlayerListener(private val activity: PlayerSelectionActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The cast throws when the parent is null or its first child isn't a TextView; it is
        // caught and logged, so saving still runs.
        try {
            (parent?.getChildAt(0) as TextView).setTextColor(Color.WHITE) // set the color for selected item
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val selectedDataSpinnerModel = activity.playerList[position]
        val apsTemporarySettings = AppPrefs.editor
        // Both casts assume the playerList entry at this position is an ExternalPlayerModelClass;
        // with a null editor, nothing is written.
        apsTemporarySettings?.putString("series_player_name", (selectedDataSpinnerModel as ExternalPlayerModelClass).appName)
        apsTemporarySettings?.putString("series_player_package_name", (selectedDataSpinnerModel as ExternalPlayerModelClass).packageName)
        apsTemporarySettings?.apply()
    }


    override fun onNothingSelected(parent: AdapterView<*>?) {
        // function not in use
    }
}
