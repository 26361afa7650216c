/*
 * Collects an M3U URL from et_p3 and passes it to MultiUserViewModel.validateM3u only when it
 * contains a host from the decoded panel list. On creation it also fetches the panel DNS through
 * LogViewModel's repository and stores it in SessionPrefs. isValidating swaps the submit button
 * for a progress bar, and isSuccess is handed to MultiCallback. The name field is hidden on every
 * resume, so the submitted user usually carries an empty name.
 */
package com.velbevel.devplayer.activities

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.ui.MultiCallback
import app.network.Result
import app.prefs.SessionPrefs
import com.velbevel.devplayer.viewmodels.LogViewModel
import kotlinx.coroutines.launch
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.devplayer.viewmodels.MultiUserViewModel
import com.lplay.lplayer.R
import app.ui.M3uLoginBaseActivity
import app.util.CustomToast
import app.util.FocusScaleListener
import app.util.StreamHelper.applyTheme
import app.util.decodeBase64Text
import app.util.getPanelNdsList
import app.util.isTabletScreen

class M3uLoginActivity : M3uLoginBaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val viewModel: MultiUserViewModel by viewModels()
    val panelViewModel: LogViewModel by viewModels()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Phones recreate the activity to reload the layout for the new configuration; tablets
        // keep the current instance.
        if (!isTabletScreen(this)) recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindowFlags()
        applyTheme(this)
        setContentView(R.layout.activity_m3u_login)
        // the panel lock below compares against the panel DNS list: fetch and keep it as the Xtream login does (no login, no toast)
        panelViewModel.viewModelScope.launch {
            val result = panelViewModel.repository.panel()
            // Only a successful result with a non-empty apidns is stored; failures are dropped
            // silently.
            if (result is Result.Success && !result.data.apidns.isNullOrEmpty()) SessionPrefs.editor?.putString("panelNDS", result.data.apidns)?.apply()
        }

        /**
         * START:- ACTIVITY BUTTONS ACTION
         * */
        findViewById<Button>(R.id.btn_negative)?.onFocusChangeListener =
            FocusScaleListener(findViewById(R.id.btn_negative), this)

        findViewById<Button>(R.id.btn_negative)?.text = getString(R.string.add_user)
        findViewById<Button>(R.id.btn_positive)?.text = getString(R.string.login)
        // The positive button stays hidden, so the relabelled negative button is the only way to
        // submit.
        findViewById<Button>(R.id.btn_positive)?.visibility = View.GONE

        findViewById<Button>(R.id.btn_negative)?.setOnClickListener { submitLogin() }
        findViewById<Button>(R.id.btn_positive)?.setOnClickListener { submitLogin() }
        /**
         * END:- ACTIVITY BUTTONS ACTION
         * */

        /**
         * START:- OBSERVER BLOCK
         * */
        viewModel.isValidating.observe(this) {
            // While validating, the button hides and the progress bar shows; afterwards this
            // reverses and the label resets to login.
            if (it) {
                actionProgressVisibility(View.GONE, View.VISIBLE, R.string.login)
            } else {
                actionProgressVisibility(View.VISIBLE, View.GONE, R.string.login)
            }
        }

        viewModel.isSuccess.observe(this, MultiCallback(this, 5))
        /**
         * END:- OBSERVER BLOCK
         * */
    }

    override fun onResume() {
        super.onResume()

        // Each resume hides the name field and moves focus to the URL field.
        findViewById<EditText>(R.id.et_name)?.isFocusable = false
        findViewById<EditText>(R.id.et_name)?.visibility = View.GONE

        findViewById<EditText>(R.id.et_p3)?.isFocusable = true
        findViewById<EditText>(R.id.et_p3)?.requestFocus()

        hideLayouts(findViewById(R.id.rl_ads))
    }

    /**
     * Sets both visibility and label of btn_negative, so the add_user text from onCreate is
     * replaced by login once isValidating emits.
     */
    fun actionProgressVisibility(buttonVisibility: Int, progressVisibility: Int, textId: Int) {
        findViewById<Button>(R.id.btn_negative)?.visibility = buttonVisibility
        findViewById<Button>(R.id.btn_negative)?.text = getString(textId)
        findViewById<View>(R.id.include_progress_bar)?.visibility = progressVisibility
    }

    /**
     * Shakes the given field, then also requests touch focus on et_p3 whichever field was passed.
     */
    fun shakeAndFocus(editText: EditText?) {
        editText?.apply {
            startAnimation(AnimationUtils.loadAnimation(this@M3uLoginActivity, R.anim.shake))
        }
        editText?.requestFocus()
        findViewById<EditText>(R.id.et_p3)?.requestFocusFromTouch()
    }

    fun submitLogin() {
        val p3Value = findViewById<EditText>(R.id.et_p3).text.toString().trim()

        val name = findViewById<EditText>(R.id.et_name)?.text.toString().trim()

        // Check for blank input
        if (p3Value.trim { it <= ' ' }.isEmpty()) {
            findViewById<EditText>(R.id.et_p3)?.error = getString(R.string.required)
            shakeAndFocus(findViewById(R.id.et_p3))
            return
        }

        // Check for spaces
        if (p3Value.contains(" ")) {
            val message = getString(R.string.remove_white_space)
            if (message.isNotEmpty()) CustomToast.factory.makeText(this, message, 3000, 3).show()
            shakeAndFocus(findViewById(R.id.et_p3))
            return
        }

        // Check against encoded panel list
        val isValidUrl = getPanelNdsList().any { encodedUrl ->
            decodeBase64Text(encodedUrl).let { it.isNotEmpty() && p3Value.contains(it) }
        }

        if (isValidUrl) {
            // The user is built from the trimmed name and URL and sent only after every check
            // above has passed.
            val user = MultiUserDBModel().apply {
                this@apply.name = name
                this@apply.p3 = p3Value
            }
            viewModel.validateM3u(user, true)
        } else {
            val errorMsg = getString(R.string.url_not_valid)
            if (errorMsg.isNotEmpty()) CustomToast.factory.makeText(this, errorMsg, 3000, 3).show()
            return
        }
    }
}
