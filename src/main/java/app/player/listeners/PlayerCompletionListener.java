/*
 * Player callback that records buffering progress on the helper. On completion it updates the
 * helper's state fields and notifies the completion listeners the helper holds.
 */
package app.player.listeners;

import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper;

import app.callback2.CompletionCallback;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Tracks buffering progress and forwards playback completion to the player's listeners.
 */
public final class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener {
    public final IJKPlayerHelper helper;

    public PlayerCompletionListener(IJKPlayerHelper ijkPlayerHelper) {
        this.helper = ijkPlayerHelper;
    }

    @Override
    public final void onBufferingUpdate(IMediaPlayer player, int percent) {
        IJKPlayerHelper this_run = this.helper;
        int[] aspectRatios = IJKPlayerHelper.aspectRatios;
        // Holds the latest percent reported by the player and is overwritten on every update.
        this_run.bufferPercentage = percent;
    }

    @Override
    public final void onCompletion(IMediaPlayer player) {
        IJKPlayerHelper this_run = this.helper;
        int[] aspectRatios = IJKPlayerHelper.aspectRatios;
        // Both state fields are set before any listener runs, so the callbacks see the new state.
        this_run.playerState = 5;
        this_run.targetState = 5;
        // The secondary controller is notified before the outer completion listener.
        CompletionCallback completionCallback = this_run.secondaryController;
        if (completionCallback != null) {
            completionCallback.onComplete();
        }
        IMediaPlayer.OnCompletionListener onCompletionListener = this_run.onCompletionListener;
        if (onCompletionListener != null) {
            // The helper's own mediaPlayer is passed on, rather than the player argument.
            onCompletionListener.onCompletion(this_run.mediaPlayer);
        }
    }
}
