/*
 * Reacts to an option picked for one VPN profile in a VpnAdapter. Position 1 opens a confirmation
 * dialog that carries a DeleteVpnTask for the profile's id. Any other position opens
 * VpnLoginActivity with the whole profile under the "model" extra.
 */
package app.vpn.ui

import android.content.Intent

import app.callback2.OptionCallback

import app.util.DialogUtils

import app.vpn.DeleteVpnTask

import com.velbevel.devplayer.vpn.activties.VpnLoginActivity
import com.velbevel.devplayer.vpn.models.VpnModel
import com.lplay.lplayer.R

class VpnActions(
    val adapter: VpnAdapter,
    val model: VpnModel
) : OptionCallback {

    override fun onSelected(position: Int) {
        val context = adapter.context

        // Option 1 deletes the profile after confirmation; any other option edits it
        if (position == 1) {
            DialogUtils.showConfirmationDialog(
                context,
                context.getString(R.string.confirmation),
                context.getString(R.string.profile_delete_confirmation),
                DeleteVpnTask(context, model.id)
            )
        } else {
            val intent = Intent(context, VpnLoginActivity::class.java)
            intent.putExtra("model", model)
            // Starting it for a result with request code 200 sends the outcome back to the
            // adapter's activity.
            context.startActivityForResult(intent, 200)
        }
    }
}
