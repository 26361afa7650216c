/*
 * Prepares and starts an M3U playlist import. It launches dropAllTables and then downloadM3uFile
 * as two separate coroutines in the view model's scope, with no join between them.
 * currentStepLiveData keeps the loading label current, and statusLiveData is handed to
 * MultiCallback.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import com.velbevel.devplayer.viewmodels.ImportViewModel
import com.lplay.lplayer.R
import kotlinx.coroutines.launch
import app.ui.ImportM3uActivityBase
import app.ui.MultiCallback
import app.util.StreamHelper.applyTheme

class ImportM3uActivity : ImportM3uActivityBase() {

    companion object {
        const val DEFAULT_INDEX = 0
        const val REQUEST_CODE = 0
    }

    val viewModel: ImportViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_LAYOUT_NO_LIMITS lets the window draw beyond the screen bounds; it is set before
        // super.onCreate so it applies before any content is laid out.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        super.onCreate(savedInstanceState)
        applyTheme(this)
        setContentView(R.layout.activity_import)
        intent.action

        /**
         * START:- VISIBILITY FOR LAYOUTS
         * */
        findViewById<LinearLayout>(R.id.llStatus)?.isVisible = true
        findViewById<LinearLayout>(R.id.ll_EPG)?.isVisible = false

        /**
         * END:- VISIBILITY FOR LAYOUTS
         * */
        viewModel.viewModelScope.launch { viewModel.dropAllTables() }

        /**
         * START:- DOWNLOAD M3U DATA
         * */
        findViewById<TextView>(R.id.tvLoading)?.text =
            getString(R.string.downloading_file)

        hideLayouts(findViewById(R.id.rl_ads), null)

        // Observers are registered before the download starts, so its first step and status
        // updates reach the screen.
        viewModel.statusLiveData.observe(this, MultiCallback(this, 4))

        viewModel.currentStepLiveData.observe(this) {
            findViewById<TextView>(R.id.tvLoading)?.text = it
        }

        viewModel.viewModelScope.launch { viewModel.downloadM3uFile() }
        /**
         * END:- DOWNLOAD M3U DATA
         * */
    }

}
