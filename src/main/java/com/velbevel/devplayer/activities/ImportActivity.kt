/*
 * Runs one step of a sequential catalogue import each time the screen is created. It checks stored
 * completion flags in a fixed order (movie categories, movie streams, series categories, series
 * data, live categories, live streams) and starts the first unfinished step on ImportViewModel.
 * The view model's currentStepLiveData feeds the status text, and completedLiveData is handed to
 * DispatchListener. When every flag is already set, completedLiveData is set to true directly.
 * onImportFinished opens the dashboard and closes this screen.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.velbevel.devplayer.viewmodels.ImportViewModel
import com.lplay.lplayer.R
import app.ui.click.hideIf
import app.prefs.AppPrefs
import app.ui.ImportBase
import app.ui.DispatchListener
import app.util.StreamHelper.applyLanguage
import app.util.StreamHelper.applyTheme
import app.util.StreamHelper.getToday
import app.util.DialogUtils.isSortingDefault

class ImportActivity : ImportBase() {

    companion object {
        const val DEFAULT_INDEX = 0
        const val REQUEST_CODE = 0
    }

    /**
     * Scoped to this activity by viewModels(), so it outlives configuration changes; onCreate
     * still resets its counters below.
     */
    val viewModel: ImportViewModel by viewModels()

    val keyZero: String = "0"
    val keyOne: String = "1"
    val keyTwo: String = "2"
    val keyThree: String = "3"
    val keyFour: String = "4"
    val keyFive: String = "5"
    val keySix: String = "6"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme(this)
        setContentView(R.layout.activity_import)

        /**
         * START:- HIT OBSERVERS
         * */
        viewModel.completedLiveData.observe(this, DispatchListener(this, 2))

        viewModel.currentStepLiveData.observe(this) {
            findViewById<TextView>(R.id.tvImportingStreams)?.text = it
        }

        /**
         * START:- LIVE TV ROW VISIBILITY
         * */
        findViewById<LinearLayout>(R.id.ll_live)?.let {
            // A null prefs store counts as false, so the live row stays visible.
            val hideLiveTv = AppPrefs.prefs?.getBoolean("hideLiveTv", false) ?: false
            it.hideIf(hideLiveTv)
        }
        /**
         * START:- CHECK AVAILABLE AND RUN STREAM DATA
         * API ONE BY ONE
         * */
        if (isSortingDefault()) {
            // Each start resets counter and retryCount to 0, and every branch below then raises
            // retryCount to 1 before its request.
            viewModel.counter = DEFAULT_INDEX
            viewModel.retryCount = DEFAULT_INDEX
            // The `!= true` test also takes this branch when prefs is null, so a missing store
            // restarts the import from the first step.
            if (AppPrefs.prefs?.getBoolean("movieCategoryApiStatus", false) != true) {
                // Today's date is stored only when the import starts from the very first step.
                AppPrefs.editor?.putString("date", getToday())
                AppPrefs.editor?.apply()
                viewModel.apply {
                    retryCount++
                    currentStepLiveData.value = viewModel.defaultStep
                    // The same method serves movie, series and live categories; the action string
                    // picks which list is fetched.
                    hitCategoriesApi("get_vod_categories")
                }
            } else if (AppPrefs.prefs?.getBoolean("movieDataApiStatus", false) != true) {
                viewModel.apply {
                    retryCount++
                    currentStepLiveData.value = viewModel.movieCategoryStep
                    hitStreamDataApi("get_vod_streams")
                }
            } else if (!AppPrefs.isSeriesCategoryApiDone()) {
                viewModel.apply {
                    retryCount++
                    currentStepLiveData.value = viewModel.movieStreamStep
                    hitCategoriesApi("get_series_categories")
                }
            } else if (!AppPrefs.isSeriesDataApiDone()) {
                viewModel.apply {
                    retryCount++
                    currentStepLiveData.value = viewModel.seriesCategoryStep
                    hitSeriesDataApi()
                }
            } else if (!AppPrefs.isLiveTvHidden() && !AppPrefs.isLiveCategoryApiDone()) {
                viewModel.apply {
                    retryCount++
                    currentStepLiveData.value = viewModel.liveCategoryStep
                    hitCategoriesApi("get_live_categories")
                }
            } else if (!AppPrefs.isLiveTvHidden() && !AppPrefs.isLiveDataApiDone()) {
                viewModel.apply {
                    retryCount++
                    currentStepLiveData.value = viewModel.liveStreamStep
                    hitStreamDataApi("get_live_streams")
                }
            } else {
                // Setting the flag here sends even a nothing-left-to-fetch start through the same
                // DispatchListener path as a finished import.
                viewModel.completedLiveData.value = true
            }
        }

        /**
         * END:- CHECK AVAILABLE AND RUN STREAM DATA
         * API ONE BY ONE
         */

        /**
         * START:- HIDE EPG
         * */
        findViewById<LinearLayout>(R.id.ll_EPG)?.isVisible = false
    }

    /**
     * The language is reapplied unless the stored language is "en"; with no stored value the
     * default "pt" applies, and a null store also gives a value other than "en".
     */
    override fun onPause() {
        super.onPause()
        val currentLang = AppPrefs.prefs?.getString("language", "pt")
        if (currentLang != "en") applyLanguage(this)
    }

    /**
     * runOnUiThread lets this be called from a background callback; CLEAR_TOP closes any
     * activities above an existing dashboard, and finish removes this screen.
     */
    fun onImportFinished() {
        runOnUiThread {
            val intent = Intent(this, DashboardActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }
}
