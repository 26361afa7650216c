// Stands in for the view properties that the retired kotlin-android-extensions plugin made for layout auto_play_dialog_layout.
package kotlinx.android.synthetic.main.auto_play_dialog_layout

import androidx.fragment.app.Fragment
import android.widget.ImageView
import com.velbevel.devplayer.utils.fabbutton.FabButton
import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.android.synthetic.main.FragmentViews
import com.lplay.lplayer.R

val Fragment.cancelAutoPlay get() = FragmentViews.find<TextView>(this, R.id.cancelAutoPlay)

val Fragment.fabButton get() = FragmentViews.find<FabButton>(this, R.id.fabButton)

val Fragment.ivBackdrop get() = FragmentViews.find<ImageView>(this, R.id.ivBackdrop)

val Fragment.ll_fab get() = FragmentViews.find<LinearLayout>(this, R.id.ll_fab)

val Fragment.tvTitle get() = FragmentViews.find<TextView>(this, R.id.tvTitle)
