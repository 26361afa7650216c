/*
 * Shows the signed-in account's details on one screen, reading every value from SessionPrefs and
 * writing it into the layout's TextViews. onCreate sets up the title, the back arrow and the
 * refresh and back buttons, then fills the fields once through populateAccountInfo before
 * observing the view model's loading and success state. Empty stored values are shown as the n_a
 * string, and the creation time is stored as seconds and shown as a US-format month, day and year.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.velbevel.devplayer.viewmodels.LogViewModel
import com.lplay.lplayer.R
import app.ui.AccountInfoActivityBase
import app.ui.ClickDispatcher
import app.ui.BackClickListener
import app.ui.ClickDispatcher2
import app.ui.DispatchListener
import app.ui.MultiCallback
import app.util.formatExpiryDate
import app.util.FocusScaleListener
import app.util.StreamHelper
import app.prefs.SessionPrefs
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AccountInfoActivity : AccountInfoActivityBase() {
    companion object {
        const val NO_RESOURCE_ID = 0
    }

    /**
     * Scoped to this activity by viewModels(), so it survives configuration changes and is only
     * created on first access.
     */
    val viewModel: LogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_account_info)
        findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.account_info)
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(ClickDispatcher(this, 1))
        findViewById<Button>(R.id.btn_positive)?.text = getString(R.string.refresh)
        findViewById<Button>(R.id.btn_negative)?.text = getString(R.string.back)
        findViewById<Button>(R.id.btn_negative)?.setOnClickListener(BackClickListener(this, 0))
        findViewById<Button>(R.id.btn_positive)?.setOnClickListener(ClickDispatcher2(this, 0))
        // Each button gets a focus listener built around that same button, so focus changes act on
        // the button that owns the listener.
        findViewById<Button>(R.id.btn_positive)?.onFocusChangeListener =
            FocusScaleListener(findViewById<Button>(R.id.btn_positive), this)
        findViewById<Button>(R.id.btn_negative)?.onFocusChangeListener =
            FocusScaleListener(findViewById<Button>(R.id.btn_negative), this)

        // Initialize TextViews with user data from SharedPreferences
        populateAccountInfo()

        // Both observers are tied to this activity's lifecycle, so they only receive updates while
        // it is started and are removed when it is destroyed.
        viewModel.isLoading.observe(this, DispatchListener(this, 0))
        viewModel.isSuccess.observe(this, MultiCallback(this, 0))
    }

    override fun onResume() {
        super.onResume()
        hideLayouts(findViewById<RelativeLayout>(R.id.rl_ads), findViewById<RelativeLayout>(R.id.rl_ads2))
    }

    fun populateAccountInfo() {
        val userName = SessionPrefs.prefs?.getString("username", "") ?: ""
        val accountStatus = SessionPrefs.prefs?.getString("status", "") ?: ""
        val activeConnection = SessionPrefs.prefs?.getString("activeconnection", "") ?: ""
        val maxConnection = SessionPrefs.prefs?.getString("MaxConnection", "")
        // Unlike the other keys, a missing istrail entry shows "No"; only a stored empty string
        // falls through to n_a.
        val isTrail = SessionPrefs.prefs?.getString("istrail", "No") ?: "No"
        val createdAt = SessionPrefs.prefs?.getString("createdAt", "") ?: ""

        findViewById<TextView>(R.id.tv_username)?.text =
            if (userName.isNotEmpty()) userName else getString(R.string.n_a)

        findViewById<TextView>(R.id.tv_account_status)?.text =
            if (accountStatus.isNotEmpty()) accountStatus else getString(R.string.n_a)

        findViewById<TextView>(R.id.tv_expriy)?.text = formatExpiryDate(this)

        findViewById<TextView>(R.id.tv_active_connection)?.text =
            if (activeConnection.isNotEmpty()) activeConnection else getString(R.string.n_a)

        // maxConnection stays nullable because prefs itself may be null, so isNullOrEmpty covers
        // both that case and an empty stored value.
        findViewById<TextView>(R.id.tv_max_connection)?.text =
            if (!maxConnection.isNullOrEmpty()) maxConnection else getString(R.string.n_a)

        findViewById<TextView>(R.id.tv_istrail)?.text =
            if (isTrail.isNotEmpty()) isTrail else getString(R.string.n_a)

        if (createdAt.isNotEmpty()) {
            // Parse the timestamp as an integer seconds
            val timestampSeconds = createdAt.toIntOrNull() ?: 1
            // Convert seconds to milliseconds
            val timestampMillis = timestampSeconds * 1000L
            // Create Date from milliseconds
            val date = Date(timestampMillis)
            // Format the date
            val sdf = SimpleDateFormat("MMMM d, yyyy", Locale.US)
            findViewById<TextView>(R.id.tv_created_at)?.text = sdf.format(date)
        } else {
            findViewById<TextView>(R.id.tv_created_at)?.text = getString(R.string.n_a)
        }
    }
}
