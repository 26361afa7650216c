/*
 * Shows the theme picker, with the radio button for the stored theme checked. It reads the
 * "themes" preference, checks the matching radio button, and only then attaches the change
 * listener and the focus listeners. Ad layouts are passed to hideLayouts at the end.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import app.prefs.AppPrefs
import app.ui.ClickDispatcher2
import app.ui.ImmersiveActivity
import app.ui.RadioCheckListener
import app.util.RadioFocusListener
import app.util.StreamHelper
import com.lplay.lplayer.R
import kotlinx.android.synthetic.main.activity_theme.*

class ThemeActivity : ImmersiveActivity() {

    companion object { const val ZERO_CONSTANT = 0 }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_theme)

        tvTitle?.text = getString(R.string.app_themes)
        ivBack?.setOnClickListener(ClickDispatcher2(this, 7))
        // Both a missing key and a null prefs object give 4, so a first launch checks
        // radio_theme4.
        val colorID = AppPrefs.prefs?.getInt("themes", 4) ?: 4
        // Values 2 to 5 map to their own button; any other value, such as 1, 0 or 9, falls to
        // radio_theme1.
        when (colorID) {
            2 -> {
                radio_theme2?.isChecked = true
            }
            3 -> {
                radio_theme3?.isChecked = true
            }
            4 -> {
                radio_theme4?.isChecked = true
            }
            5 -> {
                radio_theme5?.isChecked = true
            }
            else -> {
                radio_theme1?.isChecked = true
            }
        }
        // The listener is attached after the initial check, so the startup selection above never
        // reaches RadioCheckListener.
        radioGroup?.setOnCheckedChangeListener(RadioCheckListener(this, 0))

        radio_theme1?.onFocusChangeListener = RadioFocusListener(radio_theme1, 1.09f, null)
        radio_theme2?.onFocusChangeListener = RadioFocusListener(radio_theme2, 1.09f, null)
        radio_theme3?.onFocusChangeListener = RadioFocusListener(radio_theme3, 1.09f, null)
        radio_theme4?.onFocusChangeListener = RadioFocusListener(radio_theme4, 1.09f, null)

        hideLayouts(rl_ads, rl_ads2)
    }


}
