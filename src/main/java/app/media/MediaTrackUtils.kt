package app.media

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/** Track helpers over the IJK media player. */
object MediaTrackUtils {

    @JvmStatic
    fun ijkPlayer(mediaPlayer: IMediaPlayer?): IjkMediaPlayer? = mediaPlayer as? IjkMediaPlayer

    /** Index of the selected track of [trackType] (1 video, 2 audio, 3 text), or -1. */
    @JvmStatic
    fun getSelectedTrackIndex(mediaPlayer: IMediaPlayer?, trackType: Int): Int =
        ijkPlayer(mediaPlayer)?.getSelectedTrack(trackType) ?: -1

    @JvmStatic
    fun trackIndex(mediaPlayer: IMediaPlayer?, trackType: Int): Int = getSelectedTrackIndex(mediaPlayer, trackType)
}
