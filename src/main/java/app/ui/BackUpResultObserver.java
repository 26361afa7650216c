package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import com.velbevel.devplayer.activities.BackUpActivity;
import com.lplay.lplayer.R;

import app.util.ProgressDialogHelper;
import d3.d_2;

public final class BackUpResultObserver implements androidx.activity.result.a_2, androidx.lifecycle.u_2 {
    public final BackUpActivity activity;

    public BackUpResultObserver(BackUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void d(Object result) {
        BackUpActivity activity = this.activity;
        ActivityResult it = (ActivityResult) result;
        int i = BackUpActivity.NO_VALUE;
        String paths;

        d_2.h(activity, "this$0");

        if (it.a == -1) {
            paths = "";
            activity.selectedPath = "";
            Intent intent = it.g;
            activity.selectedUri = intent != null ? intent.getData() : null;
            TextView path = (TextView) activity.findCachedViewById(R.id_2.tvPath);
            if (path != null) {
                Intent intent2 = it.g;
                if (intent2 != null) {
                    Uri data2 = intent2.getData();
                    if (data2 != null) {
                        String dataPath = data2.getPath();
                        if (dataPath != null) {
                            paths = dataPath;
                        }
                    }
                }
                path.setText(paths);
            }
            activity.onConfirmClicked();
        }
    }

    @Override
    public final void g(Object isLoading) {
        BackUpActivity activity = this.activity;
        Boolean it = (Boolean) isLoading;
        int i = BackUpActivity.NO_VALUE;

        d_2.h(activity, "this$0");

        d_2.g(it, "it");
        if (it.booleanValue()) {
            ProgressDialogHelper.showProgressDialog(activity);
        } else {
            ProgressDialogHelper.dismissProgressDialog();
        }
    }
}
