/*
 * Forwards Glide load results to an optional ImageLoadListener: success on a ready resource, error
 * on a failed load. Both methods return false, so Glide still delivers the image or error drawable
 * to its target. A null listener ignores both events.
 */
package app.util

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.callback2.ImageLoadListener

class DrawableCallback(private val listener: ImageLoadListener?) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        listener?.onLoadSuccess()
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        listener?.onLoadError()
        return false
    }
}
