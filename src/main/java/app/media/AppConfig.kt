package app.media

import android.content.Context
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import app.view.RenderView
import tv.danmaku.ijk.media.player.IMediaPlayer
import java.util.concurrent.CopyOnWriteArrayList

/** Render view on a SurfaceView: the player draws into its SurfaceHolder. */
class AppConfig(context: Context) : SurfaceView(context), RenderView, SurfaceHolder.Callback {

    private val callbacks = CopyOnWriteArrayList<RenderView.RenderCallback>()
    private var created = false
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    private var videoWidth = 0
    private var videoHeight = 0
    private var sarNum = 0
    private var sarDen = 0
    private var aspectRatio = RenderView.AR_ASPECT_FIT_PARENT

    /** The holder handed to the player and to the render callbacks. */
    val surfaceHolder: RenderView.RenderHolder = object : RenderView.RenderHolder {
        override fun getRenderView(): RenderView = this@AppConfig

        override fun bindPlayer(mediaPlayer: IMediaPlayer) {
            mediaPlayer.setDisplay(holder)
        }
    }

    init {
        holder.addCallback(this)
    }

    override val view: View
        get() = this

    override fun isResizePending(): Boolean = true

    override fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        if (videoWidth > 0 && videoHeight > 0) {
            this.videoWidth = videoWidth
            this.videoHeight = videoHeight
            holder.setFixedSize(videoWidth, videoHeight)
            requestLayout()
        }
    }

    override fun setVideoSampleAspectRatio(videoSarNum: Int, videoSarDen: Int) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            sarNum = videoSarNum
            sarDen = videoSarDen
            requestLayout()
        }
    }

    override fun setVideoRotation(degree: Int) {}

    override fun setAspectRatio(aspectRatio: Int) {
        this.aspectRatio = aspectRatio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = RenderView.measure(widthMeasureSpec, heightMeasureSpec, videoWidth, videoHeight, sarNum, sarDen, 0, aspectRatio)
        setMeasuredDimension(size[0], size[1])
    }

    override fun addRenderCallback(callback: RenderView.RenderCallback) {
        callbacks.add(callback)
        if (created) {
            callback.onSurfaceCreated(surfaceHolder)
            callback.onSurfaceChanged(surfaceHolder, surfaceWidth, surfaceHeight)
        }
    }

    override fun removeRenderCallback(callback: RenderView.RenderCallback) {
        callbacks.remove(callback)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        created = true
        callbacks.forEach { it.onSurfaceCreated(surfaceHolder) }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
        callbacks.forEach { it.onSurfaceChanged(surfaceHolder, width, height) }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        created = false
        callbacks.forEach { it.onSurfaceDestroyed(surfaceHolder) }
    }
}
