/*
 * Radio-group listeners that turn the checked button of a settings group into a preference value.
 * Kind 0 stores the boolean "castType", kind 1 the boolean "decoder", and any other kind the int
 * "liveDashboardView"; CAST_TYPE, DECODER and LIVE_DASHBOARD are the shared instances. Each write
 * goes through the static AppPrefs.editor and is followed by apply(), and a null editor skips
 * both.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.lplay.lplayer.R;

import app.prefs.AppPrefs;

/**
 * Saves the checked cast type, decoder or live dashboard view to the preferences.
 */
public final class RadioGroupListeners implements RadioGroup.OnCheckedChangeListener {

    public static final RadioGroupListeners CAST_TYPE = new RadioGroupListeners(0);
    public static final RadioGroupListeners DECODER = new RadioGroupListeners(1);
    public static final RadioGroupListeners LIVE_DASHBOARD = new RadioGroupListeners(2);

    public final int kind;

    public RadioGroupListeners(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (kind) {
            case 0: {
                // This stays true for every id except radioOtherCast, including
                // radioChromeCastOnly and any unrelated id.
                boolean chromeCastOnly = true;
                if (checkedId != R.id.radioChromeCastOnly && checkedId == R.id.radioOtherCast) {
                    chromeCastOnly = false;
                }
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("castType", chromeCastOnly);
                }
                // apply() updates the in-memory preferences at once and writes them to disk
                // asynchronously.
                SharedPreferences.Editor applyEditor = AppPrefs.editor;
                if (applyEditor != null) {
                    applyEditor.apply();
                }
                break;
            }
            case 1: {
                // Only radio_hardware_decode gives true; every other id stores false.
                boolean hardwareDecoder = checkedId == R.id.radio_hardware_decode;
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("decoder", hardwareDecoder);
                }
                SharedPreferences.Editor applyEditor = AppPrefs.editor;
                if (applyEditor != null) {
                    applyEditor.apply();
                }
                break;
            }
            default: {
                // radioLiveOnlyCat maps to 3, radioLiveVertically to 2, and any other id to 1.
                int viewType = 1;
                if (checkedId == R.id.radioLiveOnlyCat) {
                    viewType = 3;
                } else if (checkedId == R.id.radioLiveVertically) {
                    viewType = 2;
                }
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putInt("liveDashboardView", viewType);
                }
                SharedPreferences.Editor applyEditor = AppPrefs.editor;
                if (applyEditor != null) {
                    applyEditor.apply();
                }
                break;
            }
        }
    }
}
