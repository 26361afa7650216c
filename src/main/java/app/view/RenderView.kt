package app.view

import android.view.View
import tv.danmaku.ijk.media.player.IMediaPlayer

/** A view the IJK player draws into (a TextureView or a SurfaceView), sized to the video. */
interface RenderView {
    val view: View

    /** True while the view waits for the surface to take the last video size. */
    fun isResizePending(): Boolean

    val waitsForResize: Boolean
        get() = isResizePending()

    fun setVideoSize(videoWidth: Int, videoHeight: Int)

    fun setVideoSampleAspectRatio(videoSarNum: Int, videoSarDen: Int)

    fun setVideoRotation(degree: Int)

    fun setAspectRatio(aspectRatio: Int)

    fun addRenderCallback(callback: RenderCallback)

    fun removeRenderCallback(callback: RenderCallback)

    /** The surface of a render view, handed to the player. */
    interface RenderHolder {
        fun getRenderView(): RenderView

        fun bindPlayer(mediaPlayer: IMediaPlayer)

        fun bindTo(mediaPlayer: IMediaPlayer) = bindPlayer(mediaPlayer)
    }

    interface RenderCallback {
        fun onSurfaceCreated(holder: RenderHolder)

        fun onSurfaceChanged(holder: RenderHolder, width: Int, height: Int)

        fun onSurfaceDestroyed(holder: RenderHolder)
    }

    companion object {
        const val AR_ASPECT_FIT_PARENT = 0
        const val AR_ASPECT_FILL_PARENT = 1
        const val AR_ASPECT_WRAP_CONTENT = 2
        const val AR_MATCH_PARENT = 3
        const val AR_16_9_FIT_PARENT = 4
        const val AR_4_3_FIT_PARENT = 5

        /** Measures a render view of [videoWidth] x [videoHeight] inside the given specs for [aspectRatio]. */
        fun measure(
            widthMeasureSpec: Int, heightMeasureSpec: Int, videoWidth: Int, videoHeight: Int,
            sarNum: Int, sarDen: Int, rotation: Int, aspectRatio: Int
        ): IntArray {
            var width = View.MeasureSpec.getSize(widthMeasureSpec)
            var height = View.MeasureSpec.getSize(heightMeasureSpec)
            if (aspectRatio == AR_MATCH_PARENT || videoWidth <= 0 || videoHeight <= 0) return intArrayOf(width, height)
            val rotated = rotation == 90 || rotation == 270
            var displayAspect = when (aspectRatio) {
                AR_16_9_FIT_PARENT -> 16f / 9f
                AR_4_3_FIT_PARENT -> 4f / 3f
                else -> {
                    var ratio = videoWidth.toFloat() / videoHeight
                    if (sarNum > 0 && sarDen > 0) ratio = ratio * sarNum / sarDen
                    ratio
                }
            }
            if (rotated && aspectRatio != AR_16_9_FIT_PARENT && aspectRatio != AR_4_3_FIT_PARENT) displayAspect = 1f / displayAspect
            val viewAspect = width.toFloat() / height
            when (aspectRatio) {
                AR_ASPECT_FILL_PARENT -> if (viewAspect < displayAspect) width = (height * displayAspect).toInt() else height = (width / displayAspect).toInt()
                AR_ASPECT_WRAP_CONTENT -> {
                    width = minOf(width, if (rotated) videoHeight else videoWidth)
                    height = (width / displayAspect).toInt()
                }
                else -> if (viewAspect > displayAspect) width = (height * displayAspect).toInt() else height = (width / displayAspect).toInt()
            }
            return intArrayOf(width, height)
        }
    }
}
