/*
 * Handles the two save buttons of SettingActivity: action 0 saves the user-agent text, and any
 * other action saves the EPG URL. Each path reads its EditText through findCachedView and rejects
 * empty input with the required error. Otherwise it writes one string key through the shared
 * AppPrefs.editor and shows a confirmation toast. The EPG path also requires text that begins with
 * http.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import app.prefs.AppPrefs;
import app.util.AppUtilsKt;
import app.util.CustomToast;
import com.velbevel.devplayer.activities.AppActivity;
import com.velbevel.devplayer.activities.SettingActivity;
import com.lplay.lplayer.R;

import kotlin.text.StringsKt;

public final class SettingClickListener implements View.OnClickListener {
    /**
     * 0 selects the user-agent path; every other value selects the EPG path.
     */
    public final int action;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Only this path hides the keyboard, and it does so before validating, so the
                // keyboard also closes when the field is empty.
                AppUtilsKt.hideKeyboard(activity, v);
                EditText userAgentInput = (EditText) activity.findCachedView(R.id.editTextUserAgent);
                String userAgent = String.valueOf(userAgentInput != null ? userAgentInput.getText() : null);
                // Empty input sets the required error and moves focus to the field; nothing is
                // saved.
                if (userAgent.length() == 0) {
                    EditText errorInput = (EditText) activity.findCachedView(R.id.editTextUserAgent);
                    if (errorInput != null) {
                        errorInput.setError(activity.getString(R.string.required));
                    }
                    EditText focusInput = (EditText) activity.findCachedView(R.id.editTextUserAgent);
                    if (focusInput != null) {
                        focusInput.requestFocus();
                    }
                } else {
                    SharedPreferences.Editor putEditor = AppPrefs.editor;
                    if (putEditor != null) {
                        putEditor.putString("userAgent", userAgent);
                    }
                    SharedPreferences.Editor applyEditor = AppPrefs.editor;
                    if (applyEditor != null) {
                        applyEditor.apply();
                    }
                    String message = activity.getString(R.string.Refreshed);
                    CustomToast.ToastFactory factory = CustomToast.factory;
                    // The confirmation goes through ToastHelper with AppActivity's context holder,
                    // not with the activity.
                    ToastHelper.showToast(AppActivity.AppContextHolder, factory, message, 3000, 1);
                }
                break;
            }
            default: {
                EditText epgUrlInput = (EditText) activity.findCachedView(R.id.editTextEpgUrl);
                String epgUrl = String.valueOf(epgUrlInput != null ? epgUrlInput.getText() : null);
                // Unlike the user-agent path, the error is set here without requesting focus.
                if (epgUrl.length() == 0) {
                    EditText errorInput = (EditText) activity.findCachedView(R.id.editTextEpgUrl);
                    if (errorInput != null) {
                        errorInput.setError(activity.getString(R.string.required));
                    }
                } else if (!StringsKt.startsWith(epgUrl, "http", false)) {
                    String message = activity.getString(R.string.url_not_valid);
                    // The toast is skipped when the string resource resolves to null or empty.
                    if (message != null && message.length() != 0) {
                        CustomToast.factory.makeText(activity, message, 3000, 3).show();
                    }
                } else {
                    // The URL is stored under epg_url exactly as typed, with no trimming.
                    SharedPreferences.Editor putEditor = AppPrefs.editor;
                    if (putEditor != null) {
                        putEditor.putString("epg_url", epgUrl);
                    }
                    SharedPreferences.Editor applyEditor = AppPrefs.editor;
                    if (applyEditor != null) {
                        applyEditor.apply();
                    }
                    String message = activity.getString(R.string.save_successfully);
                    if (message != null && message.length() != 0) {
                        CustomToast.factory.makeText(activity, message, 3000, 1).show();
                    }
                }
                break;
            }
        }
    }
}
