/*
 * Radio-group listener whose behaviour is chosen by kind; its owner is cast to the type that kind
 * expects. Kind 0 stores a theme number from 1 to 5 in AppPrefs, raises AppFlags.themeChanged and
 * recreates the ThemeActivity. Kind 1 passes the checked id to an OptionCallback. Every other kind
 * switches an ImportVpnActivity between its file and URL import panels and relabels its positive
 * button.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevel.devplayer.activities.ThemeActivity;
import com.velbevel.devplayer.vpn.activties.ImportVpnActivity;
import com.lplay.lplayer.R;
import app.callback2.OptionCallback;
import app.prefs.AppPrefs;
import app.util.AppFlags;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
        public final Object owner;   // 根据 kind 为 ThemeActivity、回调或 ImportVpnActivity
        /**
         * Selects the branch in onCheckedChanged; if the owner's real type does not match the
         * kind, the cast raises ClassCastException.
         */
        public final int kind;

        public RadioCheckListener(Object owner, int kind) {
            this.owner = owner;
            this.kind = kind;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (kind) {

                case 0: {
                    ThemeActivity act = (ThemeActivity) owner;
                    // Raised on every change in this group, before the new theme is stored.
                    AppFlags.themeChanged = true;

                    // Example: checking radio_theme4 stores themes = 4; any id other than
                    // radio_theme2 to radio_theme5 falls to the default and stores 1.
                    switch (checkedId) {
                        case R.id.radio_theme2:
                            if (AppPrefs.editor != null)
                                AppPrefs.editor.putInt("themes", 2);
                            if (AppPrefs.editor != null)
                                AppPrefs.editor.apply();
                            break;
                        case R.id.radio_theme3:
                            if (AppPrefs.editor != null)
                                AppPrefs.editor.putInt("themes", 3);
                            if (AppPrefs.editor != null)
                                AppPrefs.editor.apply();
                            break;
                        case R.id.radio_theme4:
                            if (AppPrefs.editor != null)
                                AppPrefs.editor.putInt("themes", 4);
                            if (AppPrefs.editor != null)
                                AppPrefs.editor.apply();
                            break;
                        case R.id.radio_theme5:
                            if (AppPrefs.editor != null)
                                AppPrefs.editor.putInt("themes", 5);
                            if (AppPrefs.editor != null)
                                AppPrefs.editor.apply();
                            break;
                        default:
                            if (AppPrefs.editor != null)
                                AppPrefs.editor.putInt("themes", 1);
                            if (AppPrefs.editor != null)
                                AppPrefs.editor.apply();
                            break;
                    }
                    // Runs after the write, and also runs when the editor is null and nothing was
                    // stored.
                    act.recreate();
                    break;
                }

                case 1: {
                    OptionCallback callBack = (OptionCallback) owner;

                    // Passes the group's current checked id, which is -1 when the group has been
                    // cleared.
                    callBack.onSelected(group.getCheckedRadioButtonId());
                    break;
                }

                default: {
                    ImportVpnActivity act = (ImportVpnActivity) owner;

                    // radio_file shows the file panel, hides the URL panel and labels the button
                    // with the save string; radio_url does the reverse and uses the imports
                    // string. Any other id changes nothing.
                    if (checkedId == R.id.radio_file) {
                        ((RelativeLayout) act.findViewById(R.id.llFile)).setVisibility(View.VISIBLE);
                        ((LinearLayout) act.findViewById(R.id.llUrl)).setVisibility(View.GONE);
                        // The view is cast to Button but held as a TextView, since only setText is
                        // needed; the null check covers a layout that has no btn_positive.
                        TextView btnSave = (Button) act.findViewById(R.id.btn_positive);
                        if (btnSave != null) btnSave.setText(act.getString(R.string.save));
                    } else if (checkedId == R.id.radio_url) {
                        ((RelativeLayout) act.findViewById(R.id.llFile)).setVisibility(View.GONE);
                        ((LinearLayout) act.findViewById(R.id.llUrl)).setVisibility(View.VISIBLE);
                        TextView btnImport = (Button) act.findViewById(R.id.btn_positive);
                        if (btnImport != null) btnImport.setText(act.getString(R.string.imports));
                    }
                    break;
                }
            }
        }
    }
