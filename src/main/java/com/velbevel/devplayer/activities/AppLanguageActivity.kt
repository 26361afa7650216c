/*
 * Lets the user choose the app language from a fixed list of codes, building one styled
 * RadioButton per code inside the rg_language group and checking the one saved in AppPrefs.
 * Selection changes are handled by AppLanguageListener, which receives the same code array. Back
 * returns to DashboardActivity and finishes this screen when fromDashboard is true; otherwise it
 * behaves as usual.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.ImmersiveActivity
import app.ui.AppLanguageListener
import app.ui.BackClickListener
import app.util.RadioFocusListener
import app.util.StreamHelper
import app.prefs.AppPrefs
import com.lplay.lplayer.R

class AppLanguageActivity : ImmersiveActivity() {
    @JvmField var fromDashboard = false

    override fun onBackPressed() {
        if (fromDashboard) {
            startActivity(Intent(this, DashboardActivity::class.java))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_app_language)
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(BackClickListener(this, 2))

        findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.app_language)
        val language = arrayOf("en", "ar", "fr", "fi", "de", "el", "hi", "it", "pl", "pt", "ro", "es", "sv", "tr")
        // Falls back to "pt" when nothing is saved or the preferences object is null.
        val prevLanguage = AppPrefs.prefs?.getString("language", "pt") ?: "pt"
        var id = 0
        language.forEach {
            val languageName = StreamHelper.getLanguageName(it)
            val radioButton = RadioButton(this)
            val params =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            radioButton.text = languageName
            // Ids run from 0 to 13 in array order, so a button's id equals its code's index in
            // language, e.g. id 2 for "fr".
            radioButton.id = id
            id++
            params.setMargins(20, 0, 0, 0)
            radioButton.layoutParams = params
            radioButton.setTextColor(ContextCompat.getColor(this@AppLanguageActivity, R.color.white))

            radioButton.setButtonDrawable(ContextCompat.getDrawable(this@AppLanguageActivity, R.drawable.radio_selector))
            radioButton.setPadding(50, 10, 20, 20)
            radioButton.textSize = 20f

            // The saved choice is checked before the group's listener is attached below, so
            // restoring it does not trigger selection handling.
            if (it == prevLanguage) {
                radioButton.isChecked = true
            }

            radioButton.setOnFocusChangeListener(RadioFocusListener(radioButton, 1.09f, this))
            // The layout must contain rg_language; otherwise !! throws.
            findViewById<RadioGroup>(R.id.rg_language)!!.addView(radioButton)
        }

        // Setup the listener to handle radio button selection changes
        findViewById<RadioGroup>(R.id.rg_language)!!.setOnCheckedChangeListener(AppLanguageListener(this@AppLanguageActivity, language))

        hideLayouts(findViewById<RelativeLayout>(R.id.rl_ads), findViewById<RelativeLayout>(R.id.rl_ads2))
    }
}
