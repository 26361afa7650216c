/*
 * Radio-group listener that turns three settings choices into AppPrefs values, picked by the index
 * of one of three shared instances. The choices are the EPG source as a boolean, the movie
 * dashboard layout as a number from 1 to 3, and the clock as a time-format pattern. Each case
 * writes one key and applies it only when the editor exists.
 */
package app.ui;

import android.widget.RadioGroup;

import com.lplay.lplayer.R;
import app.prefs.AppPrefs;

public final class RadioFormatListener implements RadioGroup.OnCheckedChangeListener {

        public final int index;
        public RadioFormatListener(int index) { this.index = index; }

        public static final RadioFormatListener externalEpgSelector = new RadioFormatListener(0);
        public static final RadioFormatListener movieViewSelector = new RadioFormatListener(1);
        public static final RadioFormatListener timeFormatSelector = new RadioFormatListener(2);

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (index) {
                case 0: {
                    // Any id other than radio_internal counts as external, so radio_internal
                    // stores false and every other id stores true.
                    boolean isExternal = true;
                    boolean isInternal = checkedId == R.id.radio_internal;

                    if (isInternal)
                        isExternal = false;

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putBoolean("external_epg", isExternal);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;
                }

                case 1: {
                    int type;
                    // radioMovieVertically stores 2, radioMovieOnlyCat stores 3, and any other id
                    // stores 1.
                    switch (checkedId) {
                        case R.id.radioMovieVertically:
                            type = 2;
                            break;
                        case R.id.radioMovieOnlyCat:
                            type = 3;
                            break;
                        default:
                            type = 1;
                            break;
                    }

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putInt("movieDashboardContentView", type);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                    break;
                }

                default: {
                    String value;
                    // Example: radio_24 stores HH:mm, which as a date-format pattern means 24-hour
                    // time; radio_12 and any other id store hh:mm a, which is 12-hour time with an
                    // AM/PM marker.
                    if (checkedId == R.id.radio_12)
                        value = "hh:mm a";
                    else if (checkedId == R.id.radio_24)
                        value = "HH:mm";
                    else
                        value = "hh:mm a";

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.putString("time_format", value);

                    if (AppPrefs.editor != null)
                        AppPrefs.editor.apply();
                }
            }
        }
    }
