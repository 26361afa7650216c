/*
 * Saves the subtitle track picked in a RadioGroup, and its on/off flag, to shared preferences. It
 * then tells the player helper to select the track, or to deselect the trackId given at
 * construction. The checked RadioGroup id is used directly as the track index. Unlike the audio
 * listener, no playback position is restored. In both branches a task for the dialog is posted 500
 * ms later.
 */
package app.player.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.RadioGroup;

import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper;

import app.prefs.AppPrefs;
import app.task.DelayedTask;

/**
 * Applies the subtitle track picked in the track dialog and closes the dialog.
 */
public final class SubtitleTrackListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    public final IJKPlayerHelper helper;
    public final int trackId;
    public final Dialog dialog;

    public SubtitleTrackListener(IJKPlayerHelper ijkPlayerHelper, int i, Dialog dialog) {
        this.helper = ijkPlayerHelper;
        this.trackId = i;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int switchItem) {
        IJKPlayerHelper ijkPlayerHelper = this.helper;
        int trackId = this.trackId;
        Dialog dialog = this.dialog;
        int[] aspectRatios = IJKPlayerHelper.aspectRatios;
        switch (switchItem) {
            // Ids that stand for "no track"
            case 111:
            case 11111111:
                // Each put is followed by its own apply; a null editor skips saving, while the
                // track change below still happens.
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putInt("selected_subtitle_id", -1);
                }
                SharedPreferences.Editor editor2 = AppPrefs.editor;
                if (editor2 != null) {
                    editor2.apply();
                }
                SharedPreferences.Editor editor3 = AppPrefs.editor;
                if (editor3 != null) {
                    // The disabled flag is stored alongside the -1 id, so both keys record that
                    // subtitles are off.
                    editor3.putBoolean("subTitleEnable", false);
                }
                SharedPreferences.Editor editor4 = AppPrefs.editor;
                if (editor4 != null) {
                    editor4.apply();
                }
                ijkPlayerHelper.deselectTrack(trackId);
                break;
            default:
                SharedPreferences.Editor editor5 = AppPrefs.editor;
                if (editor5 != null) {
                    editor5.putInt("selected_subtitle_id", switchItem);
                }
                SharedPreferences.Editor editor6 = AppPrefs.editor;
                if (editor6 != null) {
                    editor6.apply();
                }
                SharedPreferences.Editor editor7 = AppPrefs.editor;
                if (editor7 != null) {
                    // The enabled flag is set true for any real track id.
                    editor7.putBoolean("subTitleEnable", true);
                }
                SharedPreferences.Editor editor8 = AppPrefs.editor;
                if (editor8 != null) {
                    editor8.apply();
                }
                // The track is switched after both preferences are applied; apply writes
                // asynchronously, so the switch does not wait on disk.
                ijkPlayerHelper.selectTrack(switchItem);
                break;
        }
        // Posted on a new Handler bound to the calling thread's looper.
        new Handler().postDelayed(new DelayedTask(dialog, 9), 500L);
    }
}
