/*
 * A Cast callback that opens ExpandedControlsActivity on the next status update of its client and
 * then detaches itself.
 */
package app.cast

import android.content.Context
import android.content.Intent
import com.velbevel.devplayer.utils.chromecast.ExpandedControlsActivity
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.internal.Preconditions

class RemoteProgressListener(val context: Context, val client: RemoteMediaClient) :
    RemoteMediaClient.Callback() {

    /**
     * Because it unregisters itself here, it fires at most once per registration.
     */
    override fun onStatusUpdated() {
        context.startActivity(Intent(context, ExpandedControlsActivity::class.java))
        Preconditions.checkMainThread("Must be called from the main thread.")
        client.unregisterCallback(this)
    }

}
