/*
 * Switch listener that writes a boolean setting into the shared AppPrefs editor whenever one of
 * twelve toggles changes. Each shared static instance carries an index, and the switch in
 * onCheckedChanged maps that index to one preference key; the checked state is stored unchanged
 * and applied at once. Two of the toggles also clear LiveCache.cache after writing, so no value
 * held under the old setting remains.
 */
package app.ui;

import android.widget.CompoundButton;

import app.cache.LiveCache;
import app.prefs.AppPrefs;

public final class LiveSettingSwitchListener
            implements CompoundButton.OnCheckedChangeListener {

        public static final LiveSettingSwitchListener epgHideToggle = new LiveSettingSwitchListener(0);
        public static final LiveSettingSwitchListener autoBootToggle = new LiveSettingSwitchListener(1);
        public static final LiveSettingSwitchListener autoDataUpdateToggle = new LiveSettingSwitchListener(2);
        public static final LiveSettingSwitchListener openSlesToggle = new LiveSettingSwitchListener(3);
        public static final LiveSettingSwitchListener userAgentToggle = new LiveSettingSwitchListener(4);
        public static final LiveSettingSwitchListener movieTypeToggle = new LiveSettingSwitchListener(5);
        public static final LiveSettingSwitchListener allLiveCatHideToggle = new LiveSettingSwitchListener(6);
        public static final LiveSettingSwitchListener liveTvHideToggle = new LiveSettingSwitchListener(7);
        public static final LiveSettingSwitchListener seriesNameHideToggle = new LiveSettingSwitchListener(8);
        public static final LiveSettingSwitchListener uncategoryLiveHideToggle = new LiveSettingSwitchListener(9);
        public static final LiveSettingSwitchListener recentLiveHideToggle = new LiveSettingSwitchListener(10);
        public static final LiveSettingSwitchListener liveTypeToggle = new LiveSettingSwitchListener(11);

        /**
         * Chooses the preference key in onCheckedChanged: indexes 0 to 10 each have their own
         * case, while 11 and any other value fall to the live_type default.
         */
        public final int index;

        /**
         * The constructor is public, so more instances can be made; any index outside 0 to 10
         * writes live_type, the same as liveTypeToggle.
         */
        public LiveSettingSwitchListener(int index) { this.index = index; }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Example: autoBootToggle has index 1, so checking its switch stores autoBootEnable =
            // true and then applies it.
            switch (index) {
                case 0:
                    // Each write is skipped when AppPrefs.editor is null, so a toggle flipped
                    // before the editor exists changes nothing and throws nothing.
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("hideEpg", isChecked);

                    // Applied straight after each put, so every toggle change takes effect on its
                    // own instead of waiting for other edits.
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;

                case 1:
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("autoBootEnable", isChecked);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;

                case 2:
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("autoDataUpdateEnable", isChecked);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;

                case 3:
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("OpenSLES", isChecked);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;

                case 4:
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("useUserAgent", isChecked);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;
                case 5:
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("movieType", isChecked);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;

                case 6:
                if (AppPrefs.editor != null)
                    AppPrefs.editor.putBoolean("hideAllLiveCat", isChecked);

                if (AppPrefs.editor != null)
                    AppPrefs.editor.apply();

                // Cleared after the write, so no cached value built under the old hideAllLiveCat
                // setting is kept.
                LiveCache.cache = null;
                break;

                case 7:
                if (AppPrefs.editor != null)
                    AppPrefs.editor.putBoolean("hideLiveTv", isChecked);

                if (AppPrefs.editor != null)
                    AppPrefs.editor.apply();
                break;

                case 8:
                if (AppPrefs.editor != null)
                    AppPrefs.editor.putBoolean("isHideSeriesName", isChecked);

                if (AppPrefs.editor != null)
                    AppPrefs.editor.apply();
                break;

                case 9:
                if (AppPrefs.editor != null)
                    AppPrefs.editor.putBoolean("hideUnCategoryLiveEnable", isChecked);

                if (AppPrefs.editor != null)
                    AppPrefs.editor.apply();
                break;

                case 10:
                if (AppPrefs.editor != null)
                    AppPrefs.editor.putBoolean("hideRecentWatchLive", isChecked);

                if (AppPrefs.editor != null)
                    AppPrefs.editor.apply();

                // The recently-watched toggle also drops LiveCache.cache, for the same reason as
                // hideAllLiveCat.
                LiveCache.cache = null;
                break;

                // liveTypeToggle (index 11) and any unmatched index end here; no break is needed
                // because this is the last branch.
                default:
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("live_type", isChecked);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
            }
        }
    }
