/*
 * Player callback that hands info events to the helper. It copies the size and sample aspect ratio
 * from the player into the helper's fields, and pushes them to the render view when both
 * dimensions are non-zero. onSeekComplete only reads the clock.
 */
package app.player.listeners;

import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper;

import app.view.RenderView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Passes video size, info and seek events of the player on to the render view and helper.
 */
public final class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnSeekCompleteListener {
    public final IJKPlayerHelper helper;

    public VideoSizeListener(IJKPlayerHelper ijkPlayerHelper) {
        this.helper = ijkPlayerHelper;
    }

    @Override
    public final boolean onInfo(IMediaPlayer player, int what, int extra) {
        this.helper.handleInfo(player, what, extra);
        // Returns true for every info event, whatever handleInfo does.
        return true;
    }

    @Override
    public final void onSeekComplete(IMediaPlayer player) {
        IJKPlayerHelper this_run = this.helper;
        int[] aspectRatios = IJKPlayerHelper.aspectRatios;
        long newPosition = System.currentTimeMillis();
    }

    @Override
    public final void onVideoSizeChanged(IMediaPlayer player, int width, int height, int videoSarNum, int videoSarDen) {
        IJKPlayerHelper this_run = this.helper;
        int[] aspectRatios = IJKPlayerHelper.aspectRatios;
        // The values are read back from the player rather than taken from the callback arguments.
        this_run.surfaceWidth = player.getVideoWidth();
        this_run.surfaceHeight = player.getVideoHeight();
        // The sample aspect ratio numerator and denominator go into the fields named videoWidth
        // and videoHeight, which onPrepared also passes to setVideoSampleAspectRatio.
        this_run.videoWidth = player.getVideoSarNum();
        this_run.videoHeight = player.getVideoSarDen();
        // A 0 in either dimension leaves the view and layout untouched, though the fields above
        // are already updated.
        if (this_run.surfaceWidth != 0 && this_run.surfaceHeight != 0) {
            RenderView renderView = this_run.renderView;
            if (renderView != null) {
                renderView.setVideoSize(this_run.surfaceWidth, this_run.surfaceHeight);
            }
            RenderView renderView2 = this_run.renderView;
            if (renderView2 != null) {
                renderView2.setVideoSampleAspectRatio(this_run.videoWidth, this_run.videoHeight);
            }
            // Layout is requested only after both the size and the ratio have reached the render
            // view.
            this_run.requestLayout();
        }
    }
}
