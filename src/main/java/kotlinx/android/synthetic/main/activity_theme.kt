// Stands in for the view properties that the retired kotlin-android-extensions plugin made for layout activity_theme.
package kotlinx.android.synthetic.main.activity_theme

import android.app.Activity
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.lplay.lplayer.R

val Activity.ivBack get() = findViewById<ImageView>(R.id.ivBack)

val Activity.radioGroup get() = findViewById<RadioGroup>(R.id.radioGroup)

val Activity.radio_theme1 get() = findViewById<RadioButton>(R.id.radio_theme1)

val Activity.radio_theme2 get() = findViewById<RadioButton>(R.id.radio_theme2)

val Activity.radio_theme3 get() = findViewById<RadioButton>(R.id.radio_theme3)

val Activity.radio_theme4 get() = findViewById<RadioButton>(R.id.radio_theme4)

val Activity.radio_theme5 get() = findViewById<RadioButton>(R.id.radio_theme5)

val Activity.rl_ads get() = findViewById<RelativeLayout>(R.id.rl_ads)

val Activity.rl_ads2 get() = findViewById<RelativeLayout>(R.id.rl_ads2)

val Activity.tvTitle get() = findViewById<TextView>(R.id.tvTitle)

