/*
 * One click listener serving two buttons of the backup screen, chosen by mode. Mode 0 confirms
 * only when the storage permission helper reports success; any other mode starts browsing.
 */
package app.ui;

import android.view.View;

import com.velbevel.devplayer.activities.BackUpActivity;

import app.util.StoragePermissionHelper;
import kotlin.jvm.internal.Intrinsics;

public final class BackUpClickListener implements View.OnClickListener {
    /**
     * 0 selects the confirm action; every other value selects browse.
     */
    public final int mode;
    public final BackUpActivity activity;

    public BackUpClickListener(BackUpActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BackUpActivity activity = this.activity;
                int i = BackUpActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // If the helper returns false, the click ends without confirming.
                if (StoragePermissionHelper.INSTANCE.checkAndRequestStoragePermissions(activity)) {
                    activity.onConfirmClicked();
                    return;
                }
                return;
            default:
                BackUpActivity.onBrowseClicked(this.activity);
        }
    }
}
