package app.media

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View
import app.view.RenderView
import tv.danmaku.ijk.media.player.IMediaPlayer
import java.util.concurrent.CopyOnWriteArrayList

/** Render view on a TextureView: the player draws into a Surface made from its SurfaceTexture. */
class TextureRenderView(context: Context) : TextureView(context), RenderView, TextureView.SurfaceTextureListener {

    private val callbacks = CopyOnWriteArrayList<RenderView.RenderCallback>()
    private var holder: SurfaceHolderImpl? = null
    private var videoWidth = 0
    private var videoHeight = 0
    private var sarNum = 0
    private var sarDen = 0
    private var rotationDegree = 0
    private var aspectRatio = RenderView.AR_ASPECT_FIT_PARENT
    private var surfaceWidth = 0
    private var surfaceHeight = 0

    init {
        surfaceTextureListener = this
    }

    override val view: View
        get() = this

    override fun isResizePending(): Boolean = false

    override fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        if (videoWidth > 0 && videoHeight > 0) {
            this.videoWidth = videoWidth
            this.videoHeight = videoHeight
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

    override fun setVideoRotation(degree: Int) {
        rotationDegree = degree
        rotation = degree.toFloat()
        requestLayout()
    }

    override fun setAspectRatio(aspectRatio: Int) {
        this.aspectRatio = aspectRatio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = RenderView.measure(widthMeasureSpec, heightMeasureSpec, videoWidth, videoHeight, sarNum, sarDen, rotationDegree, aspectRatio)
        setMeasuredDimension(size[0], size[1])
    }

    override fun addRenderCallback(callback: RenderView.RenderCallback) {
        callbacks.add(callback)
        holder?.let {
            callback.onSurfaceCreated(it)
            callback.onSurfaceChanged(it, surfaceWidth, surfaceHeight)
        }
    }

    override fun removeRenderCallback(callback: RenderView.RenderCallback) {
        callbacks.remove(callback)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val newHolder = SurfaceHolderImpl(Surface(surface))
        holder = newHolder
        surfaceWidth = width
        surfaceHeight = height
        for (callback in callbacks) {
            callback.onSurfaceCreated(newHolder)
            callback.onSurfaceChanged(newHolder, width, height)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
        holder?.let { h -> callbacks.forEach { it.onSurfaceChanged(h, width, height) } }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        holder?.let { h -> callbacks.forEach { it.onSurfaceDestroyed(h) } }
        holder?.surface?.release()
        holder = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    private inner class SurfaceHolderImpl(val surface: Surface) : RenderView.RenderHolder {
        override fun getRenderView(): RenderView = this@TextureRenderView

        override fun bindPlayer(mediaPlayer: IMediaPlayer) {
            mediaPlayer.setSurface(surface)
        }
    }
}
