/*
 * Binds programme-guide listings to rows showing a title, a time range and, on phones, a
 * description. Listings flagged isExternalEpg carry millisecond timestamps and plain text; the
 * others carry start and end strings that StreamHelper parses as UTC, plus a title and description
 * passed through decodeBase64Text. On non-tablet screens a description longer than 350 characters
 * is cut and ends in a tinted "view more" span whose clicks go to ReadMoreSpan, which gets the
 * full text, the adapter, the holder and the spannable. On tablets the description view is hidden.
 */
package app.adapters2

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ErrorLogger
import app.util.StreamHelper
import app.util.decodeBase64Text
import app.util.isTabletScreen
import com.velbevel.devplayer.models.EpgListing
import com.lplay.lplayer.R

class EpgAdapter2(val context: Context, private val listings: List<EpgListing>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val compactMode: Boolean = false
    inner class EpgViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView? = view.findViewById(R.id.tvTitle)
        val timeView: TextView? = view.findViewById(R.id.tv_time)
        val descriptionView: TextView? = view.findViewById(R.id.tvDescription)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.epg_dialog_adapter_layout, parent, false)
        return EpgViewHolder(view)
    }

    /**
     * The time text starts empty and stays empty when a non-external listing lacks either its
     * start or its end string.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listing = listings[position]
        val info = listing.title ?: ""
        val string1 = listing.start
        var time = ""
        val string2 = listing.end

        if (listing.isExternalEpg == true) {
            time = "${
                listing.externalStartTimeStamp?.let {
                    StreamHelper.formatMillisAsTime(
                        it
                    )
                }
            }-${
                listing.externalStopTimeStamp?.let { StreamHelper.formatMillisAsTime(it) }
            }"
        } else if (!string1.isNullOrEmpty() && !string2.isNullOrEmpty()) {
            // Both strings become epoch milliseconds before being formatted as times of day,
            // giving a range such as "start-end".
            val string1Int = StreamHelper.parseUtcToMillis(string1)
            val string2Int = StreamHelper.parseUtcToMillis(string2)
            time = "${StreamHelper.formatTimeOfDay(string1Int)}-${
                StreamHelper.formatTimeOfDay(string2Int)
            }"

        }
        (holder as EpgViewHolder).titleView?.let {
            // Titles are prefixed with a dash and two spaces; only non-external titles are
            // decoded, and a null title is decoded as an empty string.
            it.text = "-  ${if (listing.isExternalEpg == true) info else decodeBase64Text(info)}"
        }

        // Compact styling shrinks title and time to 12sp and pads the row by 4 pixels on each
        // side.
        if (compactMode) {
            holder.titleView?.textSize = 12f
            holder.timeView?.textSize = 12f
            holder.itemView.setPadding(4, 4, 4, 4)
        }

        holder.timeView?.let {
            it.text = time
        }
        // Tablets never show the description, so no truncation or span work is done there.
        if (isTabletScreen(context)) {
            holder.descriptionView?.let { ErrorLogger.setViewGone(it, true) }
        } else {
            holder.descriptionView?.let { ErrorLogger.setViewVisible(it, true) }
            val info2: String =
                (if (listing.isExternalEpg == true) listing.description.toString() else decodeBase64Text(listing.description ?: ""))!!
            try {
                val maxCount = 350

                // For a 500-character description the text becomes 350 characters, then "..." at
                // indices 350–352, then "view more" at 353–361, for 362 characters in total.
                if (info2.length > 350) {
                    holder.descriptionView?.run {
                        this.isFocusable = true
                        val txtUnderline = SpannableString(
                            info2.substring(
                                0, 350
                            ) + "..." + "view more"
                        )
                        // The appended "view more" is clickable and tinted with the accent colour
                        val clickableSpan: ClickableSpan = ReadMoreSpan(
                            info2,
                            this@EpgAdapter2,
                            holder,
                            txtUnderline
                        )
                        // The span range maxCount+3 to maxCount+12 (353 to 362 exclusive) covers
                        // exactly the nine characters of "view more", skipping the ellipsis.
                        txtUnderline.setSpan(
                            clickableSpan,
                            maxCount + 3,
                            maxCount + 12,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        txtUnderline.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.colorAccent
                                )
                            ),
                            maxCount + 3,
                            maxCount + 12,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setText(txtUnderline)
                        // Without LinkMovementMethod the TextView would not deliver touches to the
                        // ClickableSpan, so "view more" would not respond.
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                } else {
                    holder.descriptionView?.text = info2
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getItemCount() = listings.size
}
