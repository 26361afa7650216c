/*
 * Watches page-load progress in the terms WebView and hides the included progress bar once
 * progress reaches 100.
 */
package app.ui

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.velbevel.devplayer.activities.TermsConditionActivity
import com.lplay.lplayer.R

class TermsProgressClient(
    private val activity: TermsConditionActivity
) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        if (newProgress == 100) {
            // The value 8 is View.GONE, so the bar also gives up its layout space; lower progress
            // values leave it visible.
            activity.findViewById<View>(R.id.include_progress_bar).setVisibility(8)
        }
    }
}
