/*
 * Radio-group listener with two shared instances. Index 0 stores the cast stream format extension,
 * and any other index stores the series dashboard layout as 1, 2 or 3 in AppPrefs.
 */
package app.ui;

import android.widget.RadioGroup;

import com.lplay.lplayer.R;
import app.prefs.AppPrefs;

public final class SettingRadioListener
            implements RadioGroup.OnCheckedChangeListener {

        public final int index;

        public SettingRadioListener(int index) { this.index = index; }

        public static final SettingRadioListener castFormatSelector = new SettingRadioListener(0);
        public static final SettingRadioListener seriesViewSelector = new SettingRadioListener(1);

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (index) {
                case 0: {
                    // If neither radio_cast_ts nor radio_cast_m3u8 is checked, this initial value
                    // is left in place and is the value stored.
                    String format = "";
                    if (checkedId == R.id.radio_cast_ts)
                        format = ".ts";
                    else if (checkedId == R.id.radio_cast_m3u8)
                        format = ".m3u8";

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putString("cast_live_format", format);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;
                }

                default: {
                    int value;
                    // Example: radioSeriesOnlyCat stores 3, radioSeriesVertically stores 2, and
                    // any other id stores 1; these are the same layout numbers RadioFormatListener
                    // uses for movies.
                    if (checkedId == R.id.radioSeriesVertically) {
                        value = 2;
                    } else if (checkedId == R.id.radioSeriesOnlyCat) {
                        value = 3;
                    } else {
                        value = 1;
                    }
                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putInt("seriesDashboardContentView", value);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                }
            }
        }
    }
