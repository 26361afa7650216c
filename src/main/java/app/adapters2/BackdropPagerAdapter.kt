/*
 * Builds one ViewPager backdrop page per StreamDataModel, with a name, a backdrop image and
 * favourite and playlist buttons. instantiateItem inflates the page, picks an image source from
 * the model, wires each button to the BackdropListener and adds the page to the pager; destroyItem
 * removes it. The heart icon reflects StreamDbHelper.isFavourite when the page is built and again
 * after a heart tap.
 */
package app.adapters2

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.prefs.StreamDbHelper
import app.util.StorageUtils
import app.util.StreamHelper
import app.util.updateFavoriteIcon
import com.velbevel.devplayer.models.StreamDataModel
import com.flaviofaria.kenburnsview.KenBurnsView
import com.lplay.lplayer.R
import java.util.ArrayList
import java.util.Random

class BackdropPagerAdapter(
    private val activity: Activity,
    private val backdropList: ArrayList<StreamDataModel>,
    @JvmField val favouriteHelper: StreamDbHelper,
    @JvmField val callBacks: BackdropListener
) : PagerAdapter() {
    override fun getCount(): Int = backdropList.size
    /**
     * Relies on every page root being a RelativeLayout; any other object passed in would throw
     * ClassCastException on the cast.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj as RelativeLayout
    @SuppressLint("SetTextI18n")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val model = backdropList[position]
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.viewpagerswipe_layout, container, false)
        val itemImage = view.findViewById<KenBurnsView>(R.id.iv_videoimage_motion)
        val tvMovieName = view.findViewById<TextView?>(R.id.tv_movie_name)
        val llInfo = view.findViewById<LinearLayout?>(R.id.ll_info)
        val llHeart = view.findViewById<LinearLayout?>(R.id.ll_heart_favourite)
        val llAddPlaylist = view.findViewById<LinearLayout?>(R.id.ll_add_playlist)
        val ivFavourite = view.findViewById<ImageView>(R.id.iv_favourite_heart)
        val rlShadow = view.findViewById<RelativeLayout?>(R.id.rl_shadow)
        rlShadow?.background = StreamHelper.getThemeShadow(activity)
        // Comma-separated entries: pick one at random
        val backdropFromGenre = when {
            // Sources are tried in the order categoryTitle, cover, coverBig, streamIcon, and the
            // first non-empty one wins. For categoryTitle "a, b" the split gives "a" and " b"
            // (spaces are kept), and nextInt(2) picks index 0 or 1; a value without a comma yields
            // one entry, which is always chosen.
            !model.categoryTitle.isNullOrEmpty() -> {
                val parts = Regex(",").split(model.categoryTitle.orEmpty())
                val genres = ArrayList(listOf(*parts.toTypedArray()))
                if (genres.isNotEmpty()) genres[Random().nextInt(genres.size)] else ""
            }
            !model.cover.isNullOrEmpty() -> model.cover ?: ""
            !model.coverBig.isNullOrEmpty() -> model.coverBig ?: ""
            !model.streamIcon.isNullOrEmpty() -> model.streamIcon ?: ""
            else -> ""
        }
        tvMovieName?.text = model.name.orEmpty()
        StorageUtils.loadImage(activity, backdropFromGenre, itemImage)
        llInfo?.setOnClickListener { callBacks.onPlayClick(model) }
        // The icon is read once at build time and is refreshed only when the heart row itself is
        // tapped.
        updateFavoriteIcon(ivFavourite, favouriteHelper.isFavourite(model))
        llHeart?.setOnClickListener {
            // The callback runs first, so the isFavourite query after it sees any change the
            // listener made.
            callBacks.onRemoveFavourite(model)
            updateFavoriteIcon(ivFavourite, favouriteHelper.isFavourite(model))
        }
        llAddPlaylist?.setOnClickListener { callBacks.onAddFavourite(model) }
        view.setOnClickListener(DialogButtonListener(this, model, 0))
        (container as ViewPager).addView(view)
        // The view itself is the page key that isViewFromObject compares and destroyItem casts and
        // removes.
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (container as ViewPager).removeView(obj as RelativeLayout)
    }

    interface BackdropListener {
        fun onPlayClick(model: StreamDataModel)
        fun onRemoveFavourite(model: StreamDataModel)
        fun onAddFavourite(model: StreamDataModel)
        fun onBackdropClick(model: StreamDataModel?)
    }
}
