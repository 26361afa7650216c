/*
 * Runnable that acts on the player helper in one of two ways. Variant 0 commits an accumulated
 * rewind/forward offset; any other variant performs one playback retry. The skip path reads and
 * then clears the helper's rewindForwardSkipMilliseconds, so each offset is applied once. The
 * retry path bumps the helper's retryCount, shows a count message and reopens the video.
 */
package app.player.listeners;

import android.content.Context;
import android.widget.ProgressBar;

import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper;
import com.lplay.lplayer.R;

import app.util.CustomToast;

/**
 * Runs either a pending skip (variant 0) or a playback retry on the player.
 */
public final class PlaybackRetryTask implements Runnable {
    public final int variant;
    public final IJKPlayerHelper helper;

    public PlaybackRetryTask(IJKPlayerHelper ijkPlayerHelper, int i) {
        this.variant = i;
        this.helper = ijkPlayerHelper;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                IJKPlayerHelper this_run = this.helper;
                int[] aspectRatios = IJKPlayerHelper.aspectRatios;
                // Example: at 5000 ms with an offset of -8000 the sum is -3000, so playback seeks
                // to 0. With +10000 it moves the progress bar and seeks to 15000.
                if (this_run.getCurrentPosition() + this_run.rewindForwardSkipMilliseconds > 0) {
                    ProgressBar progressBar = this_run.seekBar;
                    if (progressBar != null) {
                        progressBar.setProgress(this_run.getCurrentPosition() + this_run.rewindForwardSkipMilliseconds);
                    }
                    this_run.seekTo(this_run.getCurrentPosition() + this_run.rewindForwardSkipMilliseconds);
                } else {
                    this_run.seekTo(0);
                }
                // Cleared so that a later skip starts from zero rather than adding to this one.
                this_run.rewindForwardSkipMilliseconds = 0;
                this_run.hideController();
                this_run.messageHandler.sendEmptyMessageDelayed(4, 2000L);
                break;
            default:
                IJKPlayerHelper this_run2 = this.helper;
                int[] aspectRatios2 = IJKPlayerHelper.aspectRatios;
                // Incremented before the message is built, so the first retry shows 1.
                this_run2.retryCount++;
                this_run2.hideStatusViews();
                Context context = this_run2.mActivity;
                // With retryCount 2 and maxRetries 3, the text ends with (2/3).
                String retryMessage = context.getResources().getString(R.string.play_back_error) + " (" + this_run2.retryCount + '/' + this_run2.maxRetries + ')';
                boolean isBlank = true;
                if (retryMessage != null && retryMessage.length() != 0) {
                    isBlank = false;
                }
                if (!isBlank) {
                    CustomToast.factory.makeText(context, retryMessage, 3000, 3).show();
                }
                // The video is reopened before start is called on it.
                this_run2.openVideo();
                this_run2.start();
                break;
        }
    }
}
