// Stands in for the view properties that the retired kotlin-android-extensions plugin made for layout activity_welcome.
package kotlinx.android.synthetic.main.activity_welcome

import android.app.Activity
import android.widget.Button
import android.widget.RelativeLayout
import com.lplay.lplayer.R

val Activity.buttonVpn get() = findViewById<Button>(R.id.buttonVpn)

val Activity.rl_ads get() = findViewById<RelativeLayout>(R.id.rl_ads)

val Activity.tv_load_your_playlist_url get() = findViewById<Button>(R.id.tv_load_your_playlist_url)

val Activity.tv_local_media get() = findViewById<Button>(R.id.tv_local_media)

val Activity.tv_login_with_xtreamcode_api get() = findViewById<Button>(R.id.tv_login_with_xtreamcode_api)

