/*
 * Radio-group listener for AppLanguageActivity: when the checked option changes, it looks up the
 * matching language code and toasts the language name. It then stores the code under "language"
 * through the shared preferences editor and has StreamHelper apply the language to the activity.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.velbevel.devplayer.activities.AppLanguageActivity;
import com.lplay.lplayer.R;

import app.prefs.AppPrefs;
import app.util.CustomToast;
import app.util.StreamHelper;

/**
 * Resolves the checked language code from {@code languageCodes}, shows it,
 * saves it and applies the language.
 */
public final class AppLanguageListener implements RadioGroup.OnCheckedChangeListener {

    public final AppLanguageActivity activity;
    public final String[] languageCodes;

    public AppLanguageListener(AppLanguageActivity activity, String[] languageCodes) {
        this.activity = activity;
        this.languageCodes = languageCodes;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        AppLanguageActivity activity = this.activity;
        String[] languageCodes = this.languageCodes;
        // Reads the checked id from the cached rg_language view, not from the checkedId argument,
        // and uses it directly as an index. The radio button ids must therefore run 0..n-1 in the
        // same order as languageCodes; any other id throws ArrayIndexOutOfBoundsException.
        String code = languageCodes[((RadioGroup) activity.findCachedViewById(R.id.rg_language)).getCheckedRadioButtonId()];
        String message = StreamHelper.INSTANCE.getLanguageName(code) + " " + activity.getString(R.string.language_selected);
        if (message != null && message.length() != 0) {
            CustomToast.factory.makeText(activity, message, 3000, 1).show();
        }
        // A null editor skips both the write and the apply.
        SharedPreferences.Editor editor = AppPrefs.editor;
        if (editor != null) {
            editor.putString("language", code);
        }
        SharedPreferences.Editor applyEditor = AppPrefs.editor;
        if (applyEditor != null) {
            applyEditor.apply();
        }
        // The flag is set before applyLanguage runs.
        activity.fromDashboard = true;
        StreamHelper.INSTANCE.applyLanguage(activity);
    }
}
