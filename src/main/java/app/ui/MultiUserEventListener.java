/*
 * One listener object serves MultiUserActivity in two roles. As a LiveData observer of a Boolean,
 * it shows or dismisses the shared progress dialog. As an activity-result callback, it reloads the
 * users when the launched activity finishes with RESULT_OK.
 */
package app.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.velbevel.devplayer.activities.MultiUserActivity;

import app.util.ProgressDialogHelper;

/**
 * Shows or hides the progress indicator of {@link MultiUserActivity}, and refreshes
 * its users when a launched activity returns OK.
 */
public final class MultiUserEventListener implements Observer, ActivityResultCallback<ActivityResult> {

    public final MultiUserActivity activity;

    public MultiUserEventListener(MultiUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult value) {
        MultiUserActivity activity = this.activity;
        ActivityResult result = (ActivityResult) value;
        // -1 is Activity.RESULT_OK; a cancelled or any other result leaves the user list as it is.
        if (result.getResultCode() == -1) {
            activity.reloadUsers();
        }
    }

    @Override
    public void onChanged(Object value) {
        MultiUserActivity activity = this.activity;
        // The value is unboxed in the if below, so a null value throws NullPointerException.
        Boolean showProgress = (Boolean) value;
        if (showProgress) {
            ProgressDialogHelper.INSTANCE.showProgressDialog(activity);
        } else {
            ProgressDialogHelper.INSTANCE.dismissProgressDialog();
        }
    }
}
