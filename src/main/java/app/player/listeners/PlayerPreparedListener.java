/*
 * Player callback for prepare, error and timed-text events that writes each outcome into the
 * shared player helper. onError records the failure state and forwards it. onPrepared records the
 * video size, applies any pending seek, and starts playback when targetState is 3 and the surface
 * allows it. onTimedText cleans the subtitle text and shows or hides the helper's subtitle view.
 */
package app.player.listeners;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper;

import app.prefs.AppPrefs;
import app.view.RenderView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

/**
 * Handles prepare, error and timed-text (subtitle) events of the player.
 */
public final class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnTimedTextListener {
    public final IJKPlayerHelper helper;

    public PlayerPreparedListener(IJKPlayerHelper ijkPlayerHelper) {
        this.helper = ijkPlayerHelper;
    }

    @Override
    public final boolean onError(IMediaPlayer player, int what, int extra) {
        IJKPlayerHelper this_run = this.helper;
        int[] aspectRatios = IJKPlayerHelper.aspectRatios;
        String logTag = this_run.logTag;
        // The player's what and extra codes are logged unchanged, joined by a comma.
        Log.d(logTag, "Error: " + what + ',' + extra);
        this_run.playerState = -1;
        this_run.targetState = -1;
        // The state fields are set to -1 before handleStatus(-1) and the outer listener run, so
        // both see the failed state.
        this_run.handleStatus(-1);
        IMediaPlayer.OnErrorListener onErrorListener = this_run.onErrorListener;
        if (onErrorListener != null) {
            onErrorListener.onError(this_run.mediaPlayer, what, extra);
        }
        // Returns true whatever the outer listener returns, reporting the error to the player as
        // handled.
        return true;
    }

    @Override
    public final void onPrepared(IMediaPlayer player) {
        IJKPlayerHelper this_run = this.helper;
        int[] aspectRatios = IJKPlayerHelper.aspectRatios;
        long currentTimeMillis = System.currentTimeMillis();
        this_run.playerState = 2;
        // The outer prepared listener runs before the size and pending seek are read here.
        IMediaPlayer.OnPreparedListener onPreparedListener = this_run.onPreparedListener;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this_run.mediaPlayer);
        }
        this_run.surfaceWidth = player.getVideoWidth();
        this_run.surfaceHeight = player.getVideoHeight();
        // A pending position of 0 means no seek is applied.
        int seekTo = this_run.pendingSeekPosition;
        if (seekTo != 0) {
            this_run.seekTo(seekTo);
        }
        // If either dimension is 0, the render view is left alone and playback starts only when
        // targetState is 3.
        if (this_run.surfaceWidth == 0 || this_run.surfaceHeight == 0) {
            if (this_run.targetState == 3) {
                this_run.start();
            }
        } else {
            // With a null render view and a non-zero size, nothing is started here.
            RenderView renderView = this_run.renderView;
            if (renderView != null) {
                renderView.setVideoSize(this_run.surfaceWidth, this_run.surfaceHeight);
                renderView.setVideoSampleAspectRatio(this_run.videoWidth, this_run.videoHeight);
                // Wait for the surface to take the new size before starting
                if (renderView.isResizePending() && (this_run.mediaPlayerHolder != this_run.surfaceWidth || this_run.surfaceHolderRef != this_run.surfaceHeight)) {
                    return;
                }
                if (this_run.targetState != 3) {
                    if (!this_run.isPlaying() && seekTo == 0 && this_run.getCurrentPosition() > 0) {
                        return;
                    }
                } else {
                    // Reached only when no resize is pending, or when the stored holder values
                    // already match the new size.
                    this_run.start();
                }
            }
        }
    }

    @Override
    public final void onTimedText(IMediaPlayer player, IjkTimedText ijkTimedText) {
        String text;
        IJKPlayerHelper this_run = this.helper;
        int[] aspectRatios = IJKPlayerHelper.aspectRatios;
        // A null timed text hides the subtitle view (GONE) instead of showing an empty line.
        if (ijkTimedText == null) {
            View view = this_run.subtitleDisplay;
            if (view != null) {
                view.setVisibility(8);
            }
        } else {
            // Strip inline style tags from the subtitle text
            String rawText = ijkTimedText.getText();
            // Only these five exact tokens are removed. For example, {\b1}Hi{\i1}!{\i0} becomes
            // Hi!, while any other brace tags stay in the text.
            text = rawText.replace("{\\b1}", "");
            String oldValue = text;
            text = oldValue.replace("{\\b0}", "");
            String withoutItalicStart = text.replace("{\\i1}", "");
            String withoutItalicEnd = withoutItalicStart.replace("{\\i0}", "");
            String cleanText = withoutItalicEnd.replace("{\\c}", "");
            try {
                TextView subtitleView = this_run.subtitleDisplay;
                if (subtitleView != null) {
                    SharedPreferences preferences = AppPrefs.prefs;
                    // The size is in scaled pixels (unit 2), taken from the subtitleFontSize
                    // preference, with 20 as the default when prefs are unset.
                    subtitleView.setTextSize(2, preferences != null ? preferences.getInt("subtitleFontSize", 20) : 20);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            View view2 = this_run.subtitleDisplay;
            if (view2 != null) {
                // Made VISIBLE (0) again in case an earlier null cue hid it.
                view2.setVisibility(0);
            }
            TextView textView = this_run.subtitleDisplay;
            if (textView != null) {
                textView.setText(cleanText);
            }
        }
    }
}
