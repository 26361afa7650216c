/*
 * Shows the update-check screen and starts the check as soon as it is created. onCreate applies
 * the theme, inflates the layout, wires the buttons and posts an UpdateStatusTask. It then
 * registers a MultiCallback observer on the view model's updateData and only after that launches
 * checkUpdate in the view model's coroutine scope. onResume refreshes the clock and date labels
 * and hides both ad containers each time the screen returns to the foreground.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.jobs.checkUpdate
import kotlinx.coroutines.launch
import com.velbevel.devplayer.viewmodels.AppUpdateViewModel
import com.lplay.lplayer.R
import app.ui.AppUpdateBaseActivity
import app.ui.ClickDispatcher2
import app.ui.MultiCallback
import app.ui.UpdateStatusTask
import app.util.FocusScaleListener
import app.util.StreamHelper

class AppUpdateActivity : AppUpdateBaseActivity() {

    /**
     * Delegated through viewModels(), so the same AppUpdateViewModel instance survives
     * configuration changes of this activity.
     */
    val viewModel: AppUpdateViewModel by viewModels()

    @JvmField var pendingMessage: String? = null
    @JvmField var pendingFlag: Boolean = false

    companion object {
        const val DEFAULT_FLAG = 0
        const val INITIAL_INDEX = 0
    }

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StreamHelper.applyTheme(this) // Apply theme before setContentView()
        setContentView(R.layout.activity_app_update)

        findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.check_update)
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { finish() }

        findViewById<Button>(R.id.btn_negative)?.text = getString(R.string.back)
        findViewById<Button>(R.id.btn_positive)?.text = getString(R.string.check_update)

        findViewById<Button>(R.id.btn_positive)?.setOnClickListener(ClickDispatcher2(this, 1))

        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener{
            finish()
        }

        findViewById<Button>(R.id.btn_negative)?.setOnClickListener {
            finish()
        }


        findViewById<Button>(R.id.btn_positive)?.setOnFocusChangeListener(
            FocusScaleListener(findViewById(R.id.btn_positive), this)
        )

        findViewById<Button>(R.id.btn_negative)?.setOnFocusChangeListener(
            FocusScaleListener(findViewById(R.id.btn_negative), this)
        )

        // onCreate already runs on the main thread, so runOnUiThread executes this task
        // immediately instead of queueing it.
        runOnUiThread(UpdateStatusTask(this, false, "3.0"))

        observeViewModel()

        // The observer is attached first, so results posted by checkUpdate have a listener. The
        // job runs in viewModelScope, so it is cancelled when the view model is cleared, not when
        // the activity is recreated.
        viewModel.viewModelScope.launch { viewModel.checkUpdate() }
    }


    override fun onResume() {
        super.onResume()

        findViewById<TextView>(R.id.tv_time)?.text = StreamHelper.getCurrentTime()
        findViewById<TextView>(R.id.tv_date)?.text = StreamHelper.getCurrentDate()

        findViewById<RelativeLayout>(R.id.rl_ads)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_ads2)?.visibility = View.GONE
    }

    fun observeViewModel() {
        viewModel.updateData.observe(this, MultiCallback(this, 2))
    }
}
