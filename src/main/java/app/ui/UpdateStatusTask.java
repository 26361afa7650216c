/*
 * Runnable that fills the app-update screen's dialog with the result of an update check. It stores
 * the outcome in the activity's pendingFlag, then sets the description, title and positive button
 * text: when an update exists they announce the new version and offer to update, otherwise they
 * show the installed version and offer a fresh check.
 */
package app.ui;

import android.widget.Button;
import android.widget.TextView;

import com.velbevel.devplayer.activities.AppUpdateActivity;
import com.lplay.lplayer.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UpdateStatusTask implements Runnable {
    public final AppUpdateActivity activity;
    /**
     * True when a newer version was found; chooses which of the two text sets is shown.
     */
    public final boolean updateAvailable;
    /**
     * Shown in the description, prefixed with V when an update exists and with v otherwise.
     */
    public final String version;

    public UpdateStatusTask(AppUpdateActivity activity, boolean updateAvailable, String version) {
        this.activity = activity;
        this.updateAvailable = updateAvailable;
        this.version = version;
    }

    @Override
    public final void run() {
        AppUpdateActivity activity = this.activity;
        boolean updateAvailable = this.updateAvailable;
        String version = this.version;
        int i = AppUpdateActivity.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null version throws here, before any state or view changes.
        Intrinsics.checkNotNullParameter(version, "$version");
        // Recorded before any view lookup, so it is set even when the views are absent.
        activity.pendingFlag = updateAvailable;
        if (updateAvailable) {
            // For version 2.1 this yields V2.1 followed by a space and the update_message text.
            String description = "V" + version + " " + activity.getString(R.string.update_message);
            TextView descriptionView = (TextView) activity.findCachedViewById(R.id.text_description);
            // Each view is optional; a missing one is skipped without affecting the others.
            if (descriptionView != null) {
                descriptionView.setText(description);
            }
            TextView titleView = (TextView) activity.findCachedViewById(R.id.text_title);
            if (titleView != null) {
                titleView.setText(activity.getString(R.string.new_update_available));
            }
            TextView positiveButton = (Button) activity.findCachedViewById(R.id.btn_positive);
            if (positiveButton != null) {
                positiveButton.setText(activity.getString(R.string.update));
            }
        } else {
            // Matching is case-sensitive; for version 2.1 every vv in the message becomes v2.1.
            String message = activity.getString(R.string.no_update_message);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.no_update_message)");
            // Puts the installed version in place of the "vv" marker
            String description = StringsKt.replace(message, "vv", "v" + version, false);
            TextView descriptionView = (TextView) activity.findCachedViewById(R.id.text_description);
            if (descriptionView != null) {
                descriptionView.setText(description);
            }
            TextView titleView = (TextView) activity.findCachedViewById(R.id.text_title);
            if (titleView != null) {
                titleView.setText(activity.getString(R.string.you_are_up_to_date));
            }
            TextView positiveButton = (Button) activity.findCachedViewById(R.id.btn_positive);
            if (positiveButton != null) {
                // The button now offers to check again instead of to update.
                positiveButton.setText(activity.getString(R.string.check_update));
            }
        }
    }
}
