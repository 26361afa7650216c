/*
 * Lists the external players saved through ExternalPlayerViewModel and lets the user add or remove
 * them. onCreate wires the add controls and back arrow and observes playerModels, while onResume
 * asks the view model to reload the list, so entries added in ShowExternalPlayerListActivity
 * appear on return. Removing an entry goes through a confirmation dialog, then removes it in the
 * view model and updates the adapter's list through a DiffUtil result.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
import com.lplay.lplayer.R
import app.ui.AddedExternalPlayerBaseActivity
import app.ui.ClickDispatcher
import app.ui.BackClickListener
import app.ui.DispatchListener
import app.ui.MultiCallback
import app.ui.ExternalPlayerClickListener
import app.adapters2.ExternalPlayerAdapter
import app.diff.ExternalPlayerDiffCallback as ExternalPlayerDiffUtil
import app.ui.click.setEmptyStateVisibility
import app.ui.click.setListVisibility
import app.util.DialogUtils
import app.util.StreamHelper
import app.callback2.ResultCallback

class AddedExternalPlayerActivity : AddedExternalPlayerBaseActivity(), ExternalPlayerAdapter.OnAppRemoveListener {
    /**
     * Stays null until assigned; while null, a confirmed removal still reaches the view model but
     * the on-screen list is not changed here.
     */
    @JvmField var playerAdapter: ExternalPlayerAdapter? = null
    val viewModel: ExternalPlayerViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_select_external_player)
        // Starts with the add control shown and the empty-state layout hidden; setContentVisible
        // later switches between the empty state and the list.
        findViewById<LinearLayout>(R.id.ll_add)?.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_add_player)?.visibility = View.GONE
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(ExternalPlayerClickListener(this, 0))
        findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.external_player)
        findViewById<LinearLayout>(R.id.ll_add)?.setOnClickListener(ClickDispatcher(this, 2))
        findViewById<LinearLayout>(R.id.ll_add_player)?.setOnClickListener(BackClickListener(this, 1))
        findViewById<ImageView>(R.id.iv_add)?.setOnClickListener(ExternalPlayerClickListener(this, 1))
        viewModel.playerModels.observe(this, MultiCallback(this, 1))

        findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(this@AddedExternalPlayerActivity)
        }
    }

    /**
     * Hides the progress bar for either outcome, then passes isShow to both the empty-state layout
     * and the RecyclerView so the two are toggled together.
     */
    fun setContentVisible(isShow: Boolean) {
        findViewById<View>(R.id.include_progress_bar)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_add_player)?.setEmptyStateVisibility(isShow)
        findViewById<RecyclerView>(R.id.recyclerView)?.setListVisibility(isShow)
    }

    override fun onResume() {
        super.onResume()
        hideLayouts(findViewById<RelativeLayout>(R.id.rl_ads), findViewById<RelativeLayout>(R.id.rl_ads2))
        viewModel.getExternalPlayerList()
    }

    /**
     * Nothing is removed until the user confirms; the dialog is shown with an empty title.
     */
    override fun onAppRemove(position: Int, packName: String) {
        DialogUtils.showConfirmationDialog(
            this@AddedExternalPlayerActivity,
            "",
            getString(R.string.remove_player_confirmation),
            object : ResultCallback {
                override fun onConfirm() {
                    viewModel.removeExternalPlayer(packName)

                    val adapter = playerAdapter
                    if (adapter != null) {
                        try {
                            // Works on a copy so the diff can compare the shortened list with the
                            // adapter's current one; with three entries and position 1, the copy
                            // keeps entries 0 and 2.
                            val appInfoList = arrayListOf<ExternalPlayerModelClass>()
                            appInfoList.addAll(adapter.appInfoList)

                            appInfoList.removeAt(position)
                            val diffCallback = ExternalPlayerDiffUtil(appInfoList, adapter.appInfoList)
                            val diffResult = DiffUtil.calculateDiff(diffCallback)
                            diffResult.dispatchUpdatesTo(adapter)
                            // After the updates are dispatched, the adapter's own list is replaced
                            // with the copy so its contents match the removal.
                            adapter.appInfoList.clear()
                            adapter.appInfoList.addAll(appInfoList)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // Cancelling leaves both the stored players and the list untouched.
                override fun onCancel() {
                }
            }
        )
    }
    fun onAddPlayerClick() {
        openPlayerList()
    }

    fun openPlayerList() {
        val intent = Intent(this, ShowExternalPlayerListActivity::class.java)
        startActivity(intent)
    }
}
