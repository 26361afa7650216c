/*
 * Saves the audio track chosen in a RadioGroup to shared preferences and switches the player
 * helper to it. For the two no-track ids it stores -1 and deselects the trackId given at
 * construction instead. The checked RadioGroup id is passed straight to selectTrack as the track
 * index. The playback position is captured before the switch and sought back to after it. In both
 * branches a task for the dialog is posted 500 ms later.
 */
package app.player.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.RadioGroup;

import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper;

import app.prefs.AppPrefs;
import app.task.DelayedTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Applies the audio track picked in the track dialog and closes the dialog.
 */
public final class AudioTrackListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    public final IJKPlayerHelper helper;
    public final int trackId;
    public final Dialog dialog;

    public AudioTrackListener(IJKPlayerHelper ijkPlayerHelper, int i, Dialog dialog) {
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
                // A null shared editor skips saving, but the track is still deselected below; -1
                // is the value stored for no audio track.
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putInt("selected_audio_id", -1);
                }
                SharedPreferences.Editor editor2 = AppPrefs.editor;
                if (editor2 != null) {
                    editor2.apply();
                }
                ijkPlayerHelper.deselectTrack(trackId);
                break;
            default:
                SharedPreferences.Editor editor3 = AppPrefs.editor;
                if (editor3 != null) {
                    editor3.putInt("selected_audio_id", switchItem);
                }
                SharedPreferences.Editor editor4 = AppPrefs.editor;
                if (editor4 != null) {
                    editor4.apply();
                }
                // Switching the track resets playback, so restore the position afterwards
                IMediaPlayer iMediaPlayer = ijkPlayerHelper.mediaPlayer;
                // Read before selectTrack so the seek below can return to it; the long millisecond
                // position is narrowed to int here.
                int currentPosition = (int) iMediaPlayer.getCurrentPosition();
                ijkPlayerHelper.selectTrack(switchItem);
                IMediaPlayer iMediaPlayer2 = ijkPlayerHelper.mediaPlayer;
                if (iMediaPlayer2 != null) {
                    iMediaPlayer2.seekTo(Long.parseLong(String.valueOf(currentPosition)));
                }
                break;
        }
        // A Handler built with no Looper argument posts to the calling thread's looper, so the
        // dialog task runs 500 ms after the pick.
        new Handler().postDelayed(new DelayedTask(dialog, 9), 500L);
    }
}
