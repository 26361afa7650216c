/*
 * Shows one image URL per ViewPager page, loading it with Glide into a KenBurnsView while a
 * progress bar spins. When a load ends either way, the listener hides the bar. On success it also
 * calls scrollToNextBackdrop with the page position if the host context is a MovieDetailActivity.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.callback2.ImageLoadListener
import app.util.DrawableCallback
import com.bumptech.glide.Glide
import com.velbevel.devplayer.activities.MovieDetailActivity
import com.flaviofaria.kenburnsview.KenBurnsView
import com.lplay.lplayer.R

class ImagePagerAdapter(val context: Context, private val imageList: ArrayList<String>) :
    PagerAdapter() {

    override fun getCount(): Int {
        return imageList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object` as RelativeLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated with no parent; the addView call below attaches the page to the pager.
        val view = layoutInflater.inflate(R.layout.swipe_layout, null, false)

        val image = view.findViewById<KenBurnsView?>(R.id.image1)
        val progressbar = view.findViewById<ProgressBar?>(R.id.progressbar)
        val url = imageList[position]
        val imageLoadListener = (object : ImageLoadListener {
            override fun onLoadSuccess() {
                progressbar?.visibility = View.GONE
                if (context is MovieDetailActivity) {
                    context.scrollToNextBackdrop(position)
                }
            }

            override fun onLoadError() {
                progressbar?.visibility = View.GONE
            }
        })
        try {
            if (context != null) {
                if (!url.isNullOrEmpty()) {
                    if (image != null) {
                        // Glide loads a thumbnail at 0.2 of full size before the full image.
                        // Nothing is requested when the URL is empty or the image view is missing,
                        // and the progress bar then stays visible.
                        Glide
                            .with(context)
                            .load(url)
                            .thumbnail(0.2f)
                            .addListener(DrawableCallback(imageLoadListener))
                            .into(image)
                    }
                }
            }
        } catch (e: Exception) {
            // A failure while starting the load is only logged, and the page is still added.
            e.printStackTrace()
        }

        // Even an empty listener makes the page clickable, so the page consumes taps.
        view.setOnClickListener { }

        (container as ViewPager).addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        (container as ViewPager).removeView(view as RelativeLayout)
    }

}
