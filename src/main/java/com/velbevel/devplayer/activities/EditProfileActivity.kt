/*
 * Lets the user edit a saved profile's name and p1/p2/p3 values and hands the edited model to
 * EditProfileViewModel.updateProfile. onCreate reads the MultiUserDBModel from the "model" intent
 * extra, hides the parts of the shared layout that do not apply, and fills the fields from the
 * model. The positive button runs onClick, which validates the fields in a fixed order, writes
 * them back into that same model instance, saves it, returns RESULT_OK and finishes. The model
 * must be present before any click can save, because onClick does nothing when profileModel is
 * null.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.devplayer.viewmodels.EditProfileViewModel
import com.google.android.material.textfield.TextInputLayout
import com.lplay.lplayer.R
import app.prefs.AppPrefs
import app.ui.ClickDispatcher2
import app.ui.EditProfileBase
import app.util.FocusScaleListener
import app.util.StreamHelper.applyLanguage
import app.util.StreamHelper.applyTheme
import app.util.DialogUtils.isSortingDefault

class EditProfileActivity : EditProfileBase(), View.OnClickListener {
    /**
     * Resolved lazily by viewModels(), so the same instance is kept for this activity while it
     * lives.
     */
    val viewModel: EditProfileViewModel by viewModels()

    var profileModel: MultiUserDBModel? = null
    var changed: Boolean = false

    companion object {
        const val NO_RESULT: Int = 0
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_negative -> onBackPressed()
            R.id.btn_positive -> {
                // Saving only goes ahead when isSortingDefault() returns true; otherwise the click
                // has no effect.
                if (isSortingDefault()) {
                    val p1 = findViewById<EditText>(R.id.et_p1)?.text.toString()
                    val p2 = findViewById<EditText>(R.id.et_p2)?.text.toString()
                    val title = findViewById<EditText>(R.id.et_name)?.text.toString()
                    val p3 = findViewById<EditText>(R.id.et_p3)?.text.toString()

                    // Validate empty fields
                    var isValid = true
                    // The else-if chain stops at the first empty field, so only one error is shown
                    // per click: for a title of "  " and an empty p1, only the name field is
                    // flagged. Trimming with it <= ' ' removes spaces and control characters, and
                    // p3 is never checked.
                    if (title.trim { it <= ' ' }.isEmpty()) {
                        showFieldError(findViewById(R.id.et_name), true)
                        isValid = false
                    } else if (p1.trim { it <= ' ' }.isEmpty()) {
                        showFieldError(findViewById(R.id.et_p1), true)
                        isValid = false
                    } else if (p2.trim { it <= ' ' }.isEmpty()) {
                        showFieldError(findViewById(R.id.et_p2), true)
                        isValid = false
                    }

                    if (isValid) {
                        // Edits the instance received from the intent in place, so its other
                        // properties pass through to updateProfile unchanged.
                        profileModel?.apply {
                            this.p1 = p1
                            this.p2 = p2
                            this.name = title
                            this.p3 = p3
                        }
                        profileModel?.let { model ->
                            viewModel.updateProfile(model)
                            // The empty Intent carries no data; the caller only learns that a save
                            // happened.
                            setResult(RESULT_OK, Intent())
                            finish()
                        }
                    }
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied after super.onCreate but before setContentView, so the inflated
        // views pick it up.
        applyTheme(this)
        // The layout is shared with other screens, so the button labels are reset here and the VPN
        // button, the p3 field and the URL field are hidden.
        setContentView(R.layout.activity_nigol)
        findViewById<Button>(R.id.btn_negative)?.text = getString(R.string.cancel)
        findViewById<Button>(R.id.btn_positive)?.text = getString(R.string.save)
        findViewById<Button>(R.id.buttonVpn)?.visibility = View.GONE
        // Click Listeners
        findViewById<Button>(R.id.btn_negative)?.setOnClickListener(this)
        findViewById<Button>(R.id.btn_positive)?.setOnClickListener(this)
        val edittxtList = ArrayList<EditText>()
        // Focus Listeners for Buttons
        findViewById<Button>(R.id.btn_positive)?.setOnFocusChangeListener(
            FocusScaleListener(findViewById<Button>(R.id.btn_positive), this)
        )
        findViewById<Button>(R.id.btn_negative)?.setOnFocusChangeListener(
            FocusScaleListener(findViewById<Button>(R.id.btn_negative), this)
        )
        findViewById<EditText>(R.id.et_name)?.requestFocus()
        findViewById<EditText>(R.id.et_name)?.isFocusableInTouchMode = true

        findViewById<EditText>(R.id.et_p3)?.visibility = View.GONE
        findViewById<TextView>(R.id.text_url)?.visibility = View.GONE
        findViewById<TextInputLayout>(R.id.textinputlayout_url)?.visibility = View.GONE

        findViewById<ImageView>(R.id.ic_eyes).setOnClickListener(
            ClickDispatcher2(this, 4))

        setupWindowFlags()
        profileModel = intent?.getParcelableExtra("model")
        // For models whose type is exactly "xtream code m3u", the p1 and p2 inputs and their
        // containers are hidden. onClick still validates p1 and p2, which keep the values filled
        // from the model below.
        if (profileModel?.type == "xtream code m3u") {
            findViewById<EditText>(R.id.et_p1)?.visibility = View.GONE
            findViewById<EditText>(R.id.et_p2)?.visibility = View.GONE
            findViewById<TextInputLayout>(R.id.textinputlayour_username)?.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlPassword)?.visibility = View.GONE
        }
        if (profileModel != null) {
            // A null name or value from the model becomes an empty field rather than the text
            // "null".
            findViewById<EditText>(R.id.et_name)?.setText(profileModel?.name ?: "")
            findViewById<EditText>(R.id.et_p1)?.setText(profileModel?.p1 ?: "")
            findViewById<EditText>(R.id.et_p2)?.setText(profileModel?.p2 ?: "")
            findViewById<EditText>(R.id.et_p3)?.setText(profileModel?.p3 ?: "")
        } else {
            // Without a model there is nothing to edit, so the screen closes at once.
            onBackPressed()
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // When prefs is null, getString yields null, null.equals("en") is false, and the language
        // is still applied; it is skipped only when the stored value, or the "pt" default, equals
        // "en" ignoring case.
        if (!AppPrefs.prefs?.getString("language", "pt")
                .equals("en", ignoreCase = true)
        ) {
            applyLanguage(this)
        }
    }

    /**
     * Marks the field with the required error, plays the shake animation and moves focus to it,
     * including in touch mode, so the user lands on the field to correct.
     */
    fun showFieldError(editText: EditText?, shake: Boolean) {
        editText?.apply {
            error = getString(R.string.required)
            startAnimation(AnimationUtils.loadAnimation(this@EditProfileActivity, R.anim.shake))
            requestFocus()
            requestFocusFromTouch()
        }
    }
}
