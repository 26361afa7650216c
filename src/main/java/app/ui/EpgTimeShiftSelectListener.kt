/*
 * Saves the time-shift value chosen in the settings spinner to preferences whenever the user
 * selects an item.
 */
package app.ui

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import com.velbevel.devplayer.activities.SettingActivity
import com.lplay.lplayer.R
import app.prefs.AppPrefs

class EpgTimeShiftSelectListener(private val activity: SettingActivity) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Turns the shown item white; a null parent or a child that is not a TextView makes the
        // cast throw, which is caught.
        try {
            (parent?.getChildAt(0) as TextView).setTextColor(Color.WHITE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If the spinner is not found or nothing is selected, toString() on null stores the text
        // "null".
        val value: String =
            (activity.findCachedView(R.id.spinner) as Spinner?)?.selectedItem.toString()
        AppPrefs.editor?.putString(
            "epg_time_shift",
            value
        )
        // If no editor exists, nothing is saved.
        AppPrefs.editor?.apply()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

}
