/*
 * Switch listener that stores one boolean setting per toggle in AppPrefs; eleven shared static
 * instances each carry an index that onCheckedChanged maps to a key. The checked state is written
 * and applied at once when the editor exists. The toggles for hiding the all-series category and
 * recently watched series also clear SeriesCategoryCache.cache.
 */
package app.ui;

import android.widget.CompoundButton;

import app.cache.SeriesCategoryCache;
import app.prefs.AppPrefs;

public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
      
        public static final SettingSwitchListener parentalLockToggle = new SettingSwitchListener(0);
        public static final SettingSwitchListener castRedirectToggle = new SettingSwitchListener(1);
        public static final SettingSwitchListener subtitleToggle = new SettingSwitchListener(2);
        public static final SettingSwitchListener resumeToggle = new SettingSwitchListener(3);
        public static final SettingSwitchListener favLiveHideToggle = new SettingSwitchListener(4);
        public static final SettingSwitchListener autoPlayLiveToggle = new SettingSwitchListener(5);
        public static final SettingSwitchListener allSeriesCatHideToggle = new SettingSwitchListener(6);
        public static final SettingSwitchListener movieNameHideToggle = new SettingSwitchListener(7);
        public static final SettingSwitchListener favSeriesHideToggle = new SettingSwitchListener(8);
        public static final SettingSwitchListener uncategorySeriesHideToggle = new SettingSwitchListener(9);
        public static final SettingSwitchListener recentSeriesHideToggle = new SettingSwitchListener(10);

        /**
         * Indexes 0 to 9 have their own cases; 10, as used by recentSeriesHideToggle, and any
         * other value fall to the default.
         */
        public final int index;

        public SettingSwitchListener(int index) { this.index = index; }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Example: resumeToggle has index 3, so switching it off stores resumeEnable = false
            // and applies it.
            switch (index) {
                case 0:
                    // Without an editor, both the write and the apply are skipped, and the toggle
                    // leaves no stored change.
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("hideParentalLockedCat", isChecked);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;

                case 1:
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("isRedirectionCastEnable", isChecked);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;

                case 2:
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("subTitleEnable", isChecked);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;

                case 3:
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("resumeEnable", isChecked);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;

                case 4:
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("hideFavLive", isChecked);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;
                case 5:
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("auto_play_live_channel", isChecked);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;


                case 6:
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("hideAllSeriesCat", isChecked);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();

                    // Clears the series category cache, so no value built under the old
                    // hideAllSeriesCat setting is kept.
                    SeriesCategoryCache.cache = null;
                    break;

                case 7:
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("isHideMovieName", isChecked);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;

                case 8:
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("hideFavSeries", isChecked);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;

                case 9:
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("hideUnCategorySeriesEnable", isChecked);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;

                // Reached by recentSeriesHideToggle; like index 6, it also drops
                // SeriesCategoryCache.cache after writing.
                default:
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("hideRecentWatchSeries", isChecked);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();

                    SeriesCategoryCache.cache = null;
                    break;
            }
        }
    }
