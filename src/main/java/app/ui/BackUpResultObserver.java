/*
 * Serves the backup screen in two roles. As an activity-result callback it stores the returned
 * Uri, shows its path and confirms the backup; as a lifecycle Observer of a loading flag it shows
 * or dismisses the shared progress dialog.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.velbevel.devplayer.activities.BackUpActivity;
import com.lplay.lplayer.R;

import app.util.ProgressDialogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class BackUpResultObserver implements ActivityResultCallback<ActivityResult>, Observer {
    public final BackUpActivity activity;

    public BackUpResultObserver(BackUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        BackUpActivity activity = this.activity;
        ActivityResult it = (ActivityResult) result;
        int i = BackUpActivity.NO_VALUE;
        String paths;

        Intrinsics.checkNotNullParameter(activity, "this$0");

        // -1 is Activity.RESULT_OK; any other result code leaves the stored selection untouched.
        if (it.getResultCode() == -1) {
            paths = "";
            // Clears any earlier text path; the new selection is held in selectedUri.
            activity.selectedPath = "";
            Intent intent = it.getData();
            // Null when the result carries no Intent.
            activity.selectedUri = intent != null ? intent.getData() : null;
            // If the view is not found, the label is skipped but confirmation still runs.
            TextView path = (TextView) activity.findCachedViewById(R.id.tvPath);
            if (path != null) {
                Intent intent2 = it.getData();
                if (intent2 != null) {
                    Uri data2 = intent2.getData();
                    if (data2 != null) {
                        String dataPath = data2.getPath();
                        if (dataPath != null) {
                            paths = dataPath;
                        }
                    }
                }
                // Shows an empty string when the Intent, its Uri or the Uri's path is null.
                path.setText(paths);
            }
            // Runs after every successful result, even when selectedUri ended up null.
            activity.onConfirmClicked();
        }
    }

    @Override
    public final void onChanged(Object isLoading) {
        BackUpActivity activity = this.activity;
        Boolean it = (Boolean) isLoading;
        int i = BackUpActivity.NO_VALUE;

        Intrinsics.checkNotNullParameter(activity, "this$0");

        // Throws if the observed value is null, so the flag must be posted as true or false.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        if (it.booleanValue()) {
            ProgressDialogHelper.INSTANCE.showProgressDialog(activity);
        } else {
            ProgressDialogHelper.INSTANCE.dismissProgressDialog();
        }
    }
}
