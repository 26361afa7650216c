package listeners

import android.view.View
import app.ui.DispatchListener
import com.github.angads25.filepicker.model.DialogProperties
import com.github.angads25.filepicker.view.FilePickerDialog
import com.lplay.lplayer.R
import com.velbevel.devplayer.vpn.activties.ImportVpnActivity

/** Clicks of the VPN import screen: 0 = back, 1 = browse for a profile file. */
class ImportVpnClickListener(private val activity: ImportVpnActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.finish()
            else -> {
                val properties = DialogProperties()
                properties.extensions = arrayOf(".ovpn")
                val dialog = FilePickerDialog(activity, properties)
                dialog.setTitle(activity.getString(R.string.select_file))
                dialog.setDialogSelectionListener(DispatchListener(activity, 18))
                dialog.show()
            }
        }
    }
}
