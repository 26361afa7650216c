// Stands in for the view properties that the retired kotlin-android-extensions plugin made for layout activity_movie_new_detail.
package kotlinx.android.synthetic.main.activity_movie_new_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lplay.lplayer.R

val Activity.ivBack get() = findViewById<ImageView>(R.id.ivBack)

val Activity.ivBackdrop get() = findViewById<ImageView>(R.id.ivBackdrop)

val Activity.iv_heart_favourite get() = findViewById<ImageView>(R.id.iv_heart_favourite)

val Activity.iv_play get() = findViewById<ImageView>(R.id.iv_play)

val Activity.ll_add_playlist get() = findViewById<LinearLayout>(R.id.ll_add_playlist)

val Activity.ll_download get() = findViewById<LinearLayout>(R.id.ll_download)

val Activity.ll_heart_favourite get() = findViewById<LinearLayout>(R.id.ll_heart_favourite)

val Activity.ll_info get() = findViewById<LinearLayout>(R.id.ll_info)

val Activity.ll_inner_detail get() = findViewById<LinearLayout>(R.id.ll_inner_detail)

val Activity.ll_play get() = findViewById<LinearLayout>(R.id.ll_play)

val Activity.ll_watch_tailler get() = findViewById<LinearLayout>(R.id.ll_watch_tailler)

val Activity.movieInfoLayout get() = findViewById<LinearLayout>(R.id.movieInfoLayout)

val Activity.rl_ads get() = findViewById<RelativeLayout>(R.id.rl_ads)

val Activity.rl_ads2 get() = findViewById<RelativeLayout>(R.id.rl_ads2)

val Activity.rl_movie_name get() = findViewById<RelativeLayout>(R.id.rl_movie_name)

val Activity.rl_shadow get() = findViewById<RelativeLayout>(R.id.rl_shadow)

val Activity.rl_videolayout get() = findViewById<RelativeLayout>(R.id.rl_videolayout)

val Activity.tv_movie_name get() = findViewById<TextView>(R.id.tv_movie_name)

