/*
 * Persists settings switches. Each of the ten shared instances carries an index that picks one
 * boolean preference key, and onCheckedChanged stores the new checked state under that key and
 * applies it at once through the shared AppPrefs.editor. Two of the switches also clear
 * MovieCache.cache. The instances hold no per-view state, so one instance can be attached to any
 * number of switches.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.prefs.AppPrefs;
import app.cache.MovieCache;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Indexes 0 to 9 map one-to-one to the cases below. Key names do not always match these field
     * names: for example, hideLiveName writes isHideLiveName.
     */
    public static final SettingToggleListener hideEpgProgressbar = new SettingToggleListener(0);
    public static final SettingToggleListener autoPlay = new SettingToggleListener(1);
    public static final SettingToggleListener hideItemCounts = new SettingToggleListener(2);
    public static final SettingToggleListener openGlPixelFormat = new SettingToggleListener(3);
    public static final SettingToggleListener seriesType = new SettingToggleListener(4);
    public static final SettingToggleListener hideAllMovieCat = new SettingToggleListener(5);
    public static final SettingToggleListener hideLiveName = new SettingToggleListener(6);
    public static final SettingToggleListener hideFavMovie = new SettingToggleListener(7);
    public static final SettingToggleListener hideUncategoryMovie = new SettingToggleListener(8);
    public static final SettingToggleListener hideRecentWatchMovie = new SettingToggleListener(9);

    /**
     * Selects the preference key; any value outside 0 to 8 falls to the default case, which writes
     * hideRecentWatchMovie.
     */
    public final int index;

    /**
     * The constructor is public, so more instances can be made, but only indexes 0 to 9 reach
     * distinct keys.
     */
    public SettingToggleListener(int index) {
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (index) {
            case 0: {
                // Each case reads AppPrefs.editor twice, once to put and once to apply; if it is
                // null, the change is dropped without error.
                SharedPreferences.Editor putEditor = AppPrefs.editor;
                if (putEditor != null) {
                    putEditor.putBoolean("hideEpgProgressbar", isChecked);
                }
                SharedPreferences.Editor applyEditor = AppPrefs.editor;
                if (applyEditor != null) {
                    // SharedPreferences apply updates the in-memory values at once and writes to
                    // disk in the background, so readers see the new value right after this call.
                    applyEditor.apply();
                }
                break;
            }
            case 1: {
                SharedPreferences.Editor putEditor = AppPrefs.editor;
                if (putEditor != null) {
                    // Stored under auto_play, not autoPlay.
                    putEditor.putBoolean("auto_play", isChecked);
                }
                SharedPreferences.Editor applyEditor = AppPrefs.editor;
                if (applyEditor != null) {
                    applyEditor.apply();
                }
                break;
            }
            case 2: {
                SharedPreferences.Editor putEditor = AppPrefs.editor;
                if (putEditor != null) {
                    putEditor.putBoolean("hideItemCounts", isChecked);
                }
                SharedPreferences.Editor applyEditor = AppPrefs.editor;
                if (applyEditor != null) {
                    applyEditor.apply();
                }
                break;
            }
            case 3: {
                SharedPreferences.Editor putEditor = AppPrefs.editor;
                if (putEditor != null) {
                    // The key is spelled openGLPixelFormat, with a capital GL.
                    putEditor.putBoolean("openGLPixelFormat", isChecked);
                }
                SharedPreferences.Editor applyEditor = AppPrefs.editor;
                if (applyEditor != null) {
                    applyEditor.apply();
                }
                break;
            }
            case 4: {
                SharedPreferences.Editor putEditor = AppPrefs.editor;
                if (putEditor != null) {
                    putEditor.putBoolean("seriesType", isChecked);
                }
                SharedPreferences.Editor applyEditor = AppPrefs.editor;
                if (applyEditor != null) {
                    applyEditor.apply();
                }
                break;
            }
            case 5: {
                SharedPreferences.Editor putEditor = AppPrefs.editor;
                if (putEditor != null) {
                    putEditor.putBoolean("hideAllMovieCat", isChecked);
                }
                SharedPreferences.Editor applyEditor = AppPrefs.editor;
                if (applyEditor != null) {
                    applyEditor.apply();
                }
                // The cache is cleared only after apply, so by then the new flag is already in
                // memory.
                MovieCache.cache = null;
                break;
            }
            case 6: {
                SharedPreferences.Editor putEditor = AppPrefs.editor;
                if (putEditor != null) {
                    // The key is isHideLiveName, which differs from the field name hideLiveName.
                    putEditor.putBoolean("isHideLiveName", isChecked);
                }
                SharedPreferences.Editor applyEditor = AppPrefs.editor;
                if (applyEditor != null) {
                    applyEditor.apply();
                }
                break;
            }
            case 7: {
                SharedPreferences.Editor putEditor = AppPrefs.editor;
                if (putEditor != null) {
                    putEditor.putBoolean("hideFavMovie", isChecked);
                }
                SharedPreferences.Editor applyEditor = AppPrefs.editor;
                if (applyEditor != null) {
                    applyEditor.apply();
                }
                break;
            }
            case 8: {
                SharedPreferences.Editor putEditor = AppPrefs.editor;
                if (putEditor != null) {
                    // The key is hideUnCategoryMovieEnable, which differs from the field name
                    // hideUncategoryMovie.
                    putEditor.putBoolean("hideUnCategoryMovieEnable", isChecked);
                }
                SharedPreferences.Editor applyEditor = AppPrefs.editor;
                if (applyEditor != null) {
                    applyEditor.apply();
                }
                break;
            }
            default: {
                SharedPreferences.Editor putEditor = AppPrefs.editor;
                if (putEditor != null) {
                    putEditor.putBoolean("hideRecentWatchMovie", isChecked);
                }
                SharedPreferences.Editor applyEditor = AppPrefs.editor;
                if (applyEditor != null) {
                    applyEditor.apply();
                }
                // Like index 5, this toggle also clears MovieCache.cache after applying.
                MovieCache.cache = null;
            }
        }
    }
}
