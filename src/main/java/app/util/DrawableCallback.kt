package app.util

import android.graphics.drawable.Drawable
import image.ImageTarget
import listener.ImageLoadListener

class DrawableCallback(private val listener: ImageLoadListener?) : ImageTarget<Drawable> {
    override fun onResourceReady(resource: Drawable) {
        listener?.onImageReady()
    }

    override fun onLoadCleared() {
        listener?.onImageCleared()
    }
}
