/*
 * Lists the device's installed apps, supplied by ExternalPlayerViewModel, so the user can pick one
 * as an external player. onCreate first registers observers on the view model's loading flag and
 * app list. It then puts the screen into its loading state and asks the view model to load apps
 * through the package manager. Tapping an app calls onAppSelected, which asks for confirmation
 * before passing the chosen name and package to ExternalPlayerRefreshCallback.
 */
package com.velbevel.devplayer.activities

import app.adapters2.AppListAdapter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
import com.lplay.lplayer.R
import app.ui.click.hideIf
import app.ui.click.showIf
import app.ui.AdLayoutActivity
import app.ui.ExternalPlayerRefreshCallback
import app.util.DialogUtils
import app.util.StreamHelper.applyTheme

class ShowExternalPlayerListActivity : AdLayoutActivity(), AppListAdapter.AppSelectionListener {
    companion object {
        const val zeroValue = 0
    }


    val viewModel: ExternalPlayerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme(this)
        setContentView(R.layout.activity_show_external_player)

        // Only a false value does anything here; the spinner is made visible further down, so a
        // true value leaves it as it is.
        viewModel.isLoading.observe(this) { loading ->
            if (loading == false) {
                findViewById<View?>(R.id.include_progress_bar)?.visibility = View.GONE
            }
        }

        // Null and empty lists both show the no-data layout. Every non-empty emission builds a new
        // adapter instead of updating the old one.
        viewModel.installedApps.observe(this) { apps ->

            if (apps.isNullOrEmpty()) {
                findViewById<View?>(R.id.includeNoDataLayout)?.visibility = View.VISIBLE
                findViewById<RecyclerView?>(R.id.recyclerView)?.visibility = View.GONE
            } else {
                findViewById<View?>(R.id.includeNoDataLayout)?.visibility = View.GONE
                findViewById<RecyclerView?>(R.id.recyclerView)?.visibility = View.VISIBLE
                val adapter = AppListAdapter(this, apps, this)
                findViewById<RecyclerView?>(R.id.recyclerView)?.adapter = adapter
            }
        }

        findViewById<TextView?>(R.id.tvTitle)?.text = getString(R.string.external_player)
        // This is the starting state before any data arrives: only the progress bar is shown.
        findViewById<View?>(R.id.includeNoDataLayout)?.visibility = View.GONE
        findViewById<RecyclerView?>(R.id.recyclerView)?.visibility = View.GONE
        findViewById<View?>(R.id.include_progress_bar)?.visibility = View.VISIBLE

        // The observers are registered above before this call, so the loaded result reaches them.
        viewModel.loadInstalledApps(this.packageManager)

        findViewById<ImageView?>(R.id.ivBack)?.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        findViewById<RecyclerView?>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(this)
    }

    override fun onResume() {
        super.onResume()
        hideLayouts(
            findViewById<RelativeLayout?>(R.id.rl_ads),
            findViewById<RelativeLayout?>(R.id.rl_ads2)
        )
    }

    fun showLoading(isLoading: Boolean) {
        findViewById<View?>(R.id.include_progress_bar)?.hideIf(true)
        findViewById<View?>(R.id.includeNoDataLayout)?.hideIf(isLoading)
        findViewById<RecyclerView?>(R.id.recyclerView)?.showIf(isLoading)
    }

    /**
     * A null name or package is turned into an empty string, so the callback always receives
     * non-null values.
     */
    override fun onAppSelected(playerName: String?, playerPackage: String?) {
        DialogUtils.showConfirmationDialog(
            this,
            "",
            getString(R.string.are_you_sure_you_want_add_player),
            ExternalPlayerRefreshCallback(this, playerName ?: "", playerPackage ?: "")
        )
    }

}
