/*
 * Shows the TV guide download screen and starts ImportViewModel.downloadEpg in the view model's
 * scope. It reuses the import layout, overwriting its texts, hiding the ad and status-bar rows and
 * showing the EPG row. When loadingLiveData turns false the user is sent to the dashboard, and any
 * errorLiveData emission simply closes the screen.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import com.velbevel.devplayer.viewmodels.ImportViewModel
import com.lplay.lplayer.R
import kotlinx.coroutines.launch
import app.ui.ImportEpgActivityBase
import app.util.StreamHelper.applyTheme

class ImportEPGActivity : ImportEpgActivityBase() {

    companion object {
        const val DEFAULT_INDEX = 0
        const val REQUEST_CODE = 0
    }

    val viewModel: ImportViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE) // hide title...
        super.onCreate(savedInstanceState)
        applyTheme(this)
        setContentView(R.layout.activity_import)

        /**
         * START:- TEXT AND VISIBILITY FOR EPG
         * */
        findViewById<TextView>(R.id.tvImportingStreams)?.text =
            resources.getString(R.string.downloading_tv_guide)

        findViewById<RelativeLayout>(R.id.rl_ads)?.isVisible = false

        findViewById<TextView>(R.id.tvEPGStatus)?.text =
            getString(R.string.updating)

        // The now-update and EPG strings form one line, with please-wait on a second line.
        val updatingEPG =
            "${getString(R.string.now_update)} ${getString(R.string.epg)}. \n${getString(R.string.please_wait)}"
        // This is the text left on screen, since it overwrites the value set just above.
        findViewById<TextView>(R.id.tvImportingStreams)?.text =
            updatingEPG

        /**
         * END:- TEXT AND EPG VISIBILITY
         * */

        /**
         * START:- HIT OBSERVERS
         * */
        viewModel.loadingLiveData.observe(this) {
            // Only a false value navigates; a true emission leaves the screen as is.
            if (!it) {
                val intent = Intent(this@ImportEPGActivity, DashboardActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
        }

        // The error value itself is ignored; the screen just finishes without opening the
        // dashboard.
        viewModel.errorLiveData.observe(this) {
            finish()
        }

        findViewById<LinearLayout>(R.id.ll_status_bar)?.isVisible = false
        findViewById<LinearLayout>(R.id.ll_EPG)?.isVisible = true
        /**
         * START:- GET EPG
         * */
        viewModel.viewModelScope.launch { viewModel.downloadEpg() }
    }

}
