/*
 * Binds season episodes into rows showing the episode and season numbers, title, duration, release
 * date, an image and the plot. An episode's own image is used only when it passes two URL checks;
 * otherwise a URL is picked at random from the adapter's urls list, or an empty string is used
 * when that list is null or empty. A tap goes through ClickDebouncer to an
 * EpisodeCastClickListener, which reads this adapter's context, episodes, urls, streamData and
 * playerHelper, so those fields are shared with the click path. A long press is handled by
 * ItemLongClickListener with the holder, the model and code 0.
 */
package app.adapters2

import android.content.Context
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.epg2.StreamOptionsMenu
import app.ui.click.ClickDebouncer
import app.ui.click.ErrorLogger
import app.util.StorageUtils
import app.util.isTabletScreen
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.lplay.lplayer.R
import java.net.MalformedURLException
import java.util.Random

class EpisodeAdapter(
    var episodes: ArrayList<EpisodeSeasonModel>,
    val context: Context,
    var urls: ArrayList<String>?,
    var streamData: StreamDataModel?,
    val playerHelper: StreamOptionsMenu,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class EpisodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView? = view.findViewById(R.id.tvTitle)
        val seasonView: TextView? = view.findViewById(R.id.textSeasonNumber)
        val episodeNumberView: TextView? = view.findViewById(R.id.textEpisodeNumber)
        val durationView: TextView? = view.findViewById(R.id.tv_episode_duration)
        val plotView: TextView? = view.findViewById(R.id.tv_plot)
        val releaseDateView: TextView? = view.findViewById(R.id.tv_episode_release_date)
        val imageView: ImageView? = view.findViewById(R.id.img)
        val plotContainer: LinearLayout? = view.findViewById(R.id.ll_plot)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.custom_episode_view_adapter, parent, false)
        return EpisodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = episodes[position]
        val episodeViewHolder = holder as EpisodeViewHolder

        // An empty episode number or "0" leaves the episode-number view untouched rather than
        // filling it.
        if (model.episodeNumber.isNotEmpty() && model.episodeNumber != "0") {
            episodeViewHolder.episodeNumberView?.text =
                "${context.getString(R.string.episode_no)} ${model.episodeNumber}"
        }

        // A null or zero season number is skipped in the same way; any other value is shown after
        // the localised label.
        model.seasonNumber?.takeIf { it != 0 }?.let {
            episodeViewHolder.seasonView?.text = "${context.getString(R.string.sessons)}: $it"
        }

        episodeViewHolder.titleView?.let {
            // The title view is hidden when the title is null or empty and shown otherwise, and
            // its text is set to the title or to "".
            ErrorLogger.setViewGone(it, model.title.isNullOrEmpty())
        }
        episodeViewHolder.titleView?.text = model.title ?: ""

        if (!model.duration.isNullOrEmpty()) {
            episodeViewHolder.durationView?.visibility = View.VISIBLE
            // Tablets show the bare duration, while phones prefix it with the localised duration
            // label.
            if (isTabletScreen(context)) {
                episodeViewHolder.durationView?.text = model.duration
            } else {
                episodeViewHolder.durationView?.text =
                    "${context.getString(R.string.duration)} ${model.duration}"
            }
        } else {
            episodeViewHolder.durationView?.visibility = View.GONE
        }

        if (!model.releasedate.isNullOrEmpty()) {
            episodeViewHolder.releaseDateView?.visibility = View.VISIBLE
            episodeViewHolder.releaseDateView?.text =
                "${context.getString(R.string.release_date)} ${model.releasedate}"
        } else {
            episodeViewHolder.releaseDateView?.visibility = View.GONE
        }

        val imageList = urls
        val imageUrl = model.movieimage
        // The fallback is drawn anew on every bind, so the same row can show a different fallback
        // image after it is recycled and rebound.
        val randomImageUrl = if (imageList.isNullOrEmpty()) "" else
            imageList[Random().nextInt(imageList.size)]

        // Both checks must pass: Patterns.WEB_URL matches the general URL shape, and
        // URLUtil.isValidUrl also requires a recognised scheme prefix, so a bare host such as
        // "example.com/a.jpg" falls back to the random image.
        val isValidUrl = try {
            if (!imageUrl.isNullOrEmpty() && Patterns.WEB_URL.matcher(imageUrl).matches() && URLUtil.isValidUrl(imageUrl)) {
                true
            } else {
                false
            }
        } catch (e: MalformedURLException) {
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        val finalImageUrl = if (isValidUrl) imageUrl else randomImageUrl
        StorageUtils.loadImage(context, finalImageUrl, episodeViewHolder.imageView)

        // Hide the plot when it is empty or "N/A"
        if (model.plot.isNullOrEmpty() || model.plot.equals("N/A", ignoreCase = true)) {
            episodeViewHolder.plotView?.visibility = View.GONE
            episodeViewHolder.plotContainer?.visibility = View.GONE
        } else {
            episodeViewHolder.plotView?.visibility = View.VISIBLE
            episodeViewHolder.plotContainer?.visibility = View.VISIBLE
            episodeViewHolder.plotView?.text = model.plot
        }

        // Taps are routed through ClickDebouncer rather than a plain click listener.
        ClickDebouncer.setDebouncedAction(holder.itemView, EpisodeCastClickListener(this, model))
        holder.itemView.setOnLongClickListener(
            ItemLongClickListener(
                holder,
                model,
                0
            )
        )
    }

    override fun getItemCount(): Int {
        return episodes.size
    }
}
