/*
 * On click, cancels the fragment's w0 if one is held and then clears the field, so a second click
 * finds null and does nothing.
 */
package castmedia;

import android.content.DialogInterface;

import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;

/**
 * Cancels the tracks chooser dialog.
 */
public final class CancelTracksClickListener implements DialogInterface.OnClickListener {

    public final TracksChooserDialogFragment fragment;

    public CancelTracksClickListener(TracksChooserDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        if (this.fragment.w0 != null) {
            this.fragment.w0.cancel();
            this.fragment.w0 = null;
        }
    }
}
