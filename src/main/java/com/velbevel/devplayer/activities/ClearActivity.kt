/*
 * Lists six clear-data actions, watch history and favourites for movies, series and live channels,
 * and asks for confirmation before one is acted on. onCreate builds the rows with createItem and
 * hands them to DeleteAdapter, with the activity as its DeleteCallback. onDelete then opens a
 * confirmation dialog that carries a ClearCategoryListener for the chosen row.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.DeleteAdapter
import app.callbacks.DeleteCallback
import app.model2.ChannelItem
import app.ui.BaseListActivity
import app.ui.ClearCategoryListener
import app.util.DialogUtils
import app.util.StreamHelper
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.lplay.lplayer.R

class ClearActivity : BaseListActivity(), DeleteCallback {
    val viewModel: StreamCatViewModel by viewModels()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_clear)
        findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.delete)
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { onBackPressed() }
        val title = "${getString(R.string.delete)} ${getString(R.string.favorites)}"
        findViewById<TextView>(R.id.textDeleteFav)?.text = title
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(this)
        // Positions 1 to 3 are the watch-history rows and 4 to 6 the favourite rows; each tag
        // appears twice, so position, not tag, tells the two groups apart.
        val list = ArrayList<ChannelItem>()
        list.add(
            createItem(
                1,
                "movie",
                getString(R.string.delete_movie_watch)
            )
        )
        list.add(
            createItem(
                2,
                "series",
                getString(R.string.delete_series_watch)
            )
        )
        list.add(
            createItem(
                3,
                "live",
                getString(R.string.delete_live_watch)
            )
        )
        list.add(
            createItem(
                4,
                "movie",
                getString(R.string.delete_movie_fav)
            )
        )
        list.add(
            createItem(
                5,
                "series",
                getString(R.string.delete_series_fav)
            )
        )
        list.add(
            createItem(
                6,
                "live",
                getString(R.string.delete_live_fav)
            )
        )
        // The activity is passed both as context and as the DeleteCallback, so row deletions come
        // back to onDelete.
        val adapter = DeleteAdapter(this, list, this)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Both ad containers go to the base class's hideLayouts whenever the screen resumes.
        hideLayouts(findViewById<RelativeLayout>(R.id.rl_ads), findViewById<RelativeLayout>(R.id.rl_ads2))
    }

    /**
     * Packs a row id, content-type tag and label into a ChannelItem, with the id stored as
     * position.
     */
    fun createItem(
        id: Int, type: String, title: String
    ): ChannelItem {
        val item = ChannelItem()
        item.position = id
        item.tag = type
        item.title = title
        return item
    }

    /**
     * Nothing is deleted here directly; the chosen row goes into the ClearCategoryListener handed
     * to the dialog.
     */
    override fun onDelete(channel: ChannelItem) {
        DialogUtils.showConfirmationDialog(this, "", null,
            ClearCategoryListener(channel, this))
    }

}
