// Stands in for the view properties that the retired kotlin-android-extensions plugin made for layout activity_terms_condition.
package kotlinx.android.synthetic.main.activity_terms_condition

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.lplay.lplayer.R

val Activity.ivBack get() = findViewById<ImageView>(R.id.ivBack)

val Activity.tvTitle get() = findViewById<TextView>(R.id.tvTitle)

val Activity.webView get() = findViewById<WebView>(R.id.webView)

