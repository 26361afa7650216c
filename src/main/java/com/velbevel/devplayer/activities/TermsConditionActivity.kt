/*
 * Shows the terms and conditions screen: it applies the theme, inflates the layout, sets the
 * title, wires the back button and loads a bundled HTML page into a WebView.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.webkit.WebChromeClient
import androidx.appcompat.app.AppCompatActivity
import app.ui.BackClickListener
import app.ui.TermsProgressClient
import app.util.StreamHelper
import com.lplay.lplayer.R
import kotlinx.android.synthetic.main.activity_terms_condition.*

class TermsConditionActivity : AppCompatActivity() {

    companion object { const val DEFAULT_VALUE = 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView, so whatever it changes on the activity is in place before
        // the layout is inflated.
        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_terms_condition)

        tvTitle?.text = getString(R.string.terms_and_conditions)
        ivBack?.setOnClickListener(BackClickListener(this, 12))
        // If any WebView setup step throws, the stack trace is printed and the screen stays up
        // without the page.
        try {
            webView.webChromeClient = WebChromeClient()
            webView.webChromeClient = TermsProgressClient(this)
            webView?.settings?.javaScriptEnabled = true
            webView?.settings?.domStorageEnabled = true

            webView.loadUrl("file:///android_asset/terms_and_conditions.html")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    }
