/*
 * Dialog button handler shared by two screens, chosen by mode. Mode 0 finishes the external-player
 * activity; any other mode disables renderer 1 in the player's ExoPlayer track selector and
 * dismisses the dialog.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.velbevel.devplayer.activities.PlayExternalPlayerActivity;

import app.player.PlayerActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * Must be a PlayExternalPlayerActivity for mode 0 and a PlayerActivity otherwise, or the cast
     * throws ClassCastException.
     */
    public final AppCompatActivity owner;

    public DialogClickListener(AppCompatActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                Activity activity = (PlayExternalPlayerActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            default:
                PlayerActivity player = (PlayerActivity) this.owner;
                Intrinsics.checkNotNullParameter(player, "this$0");
                DefaultTrackSelector trackSelector = player.trackSelector;
                // An unset trackSelector throws UninitializedPropertyAccessException rather than a
                // NullPointerException.
                if (trackSelector == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trackSelector");
                    throw null;
                }
                // Builds on the current parameters, so other selections are kept and only renderer
                // index 1 changes.
                DefaultTrackSelector.Parameters.Builder builder = trackSelector.buildUponParameters();
                builder.setRendererDisabled(1, true);
                trackSelector.setParameters(builder.build());
                // Only this path dismisses the dialog; mode 0 finishes the activity instead.
                dialog.dismiss();
        }
    }
}
