// Stands in for the view properties that the retired kotlin-android-extensions plugin made for layout fragment_cat.
package kotlinx.android.synthetic.main.fragment_cat

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.android.synthetic.main.FragmentViews
import com.lplay.lplayer.R

val Fragment.etSearchText get() = FragmentViews.find<AppCompatEditText>(this, R.id.etSearchText)

val Fragment.gifImage get() = FragmentViews.find<ImageView>(this, R.id.gifImage)

val Fragment.includeNoDataLayout get() = FragmentViews.find<View>(this, R.id.includeNoDataLayout)

val Fragment.include_progress_bar get() = FragmentViews.find<View>(this, R.id.include_progress_bar)

val Fragment.ivCancelSearch get() = FragmentViews.find<ImageView>(this, R.id.ivCancelSearch)

val Fragment.ivSort get() = FragmentViews.find<ImageView>(this, R.id.ivSort)

val Fragment.iv_search get() = FragmentViews.find<ImageView>(this, R.id.iv_search)

val Fragment.recyclerView get() = FragmentViews.find<RecyclerView>(this, R.id.recyclerView)

val Fragment.rl_ads get() = FragmentViews.find<RelativeLayout>(this, R.id.rl_ads)

val Fragment.rl_ads2 get() = FragmentViews.find<RelativeLayout>(this, R.id.rl_ads2)

val Fragment.searchAppbar get() = FragmentViews.find<ConstraintLayout>(this, R.id.searchAppbar)

val Fragment.swipeRefreshLayout get() = FragmentViews.find<SwipeRefreshLayout>(this, R.id.swipeRefreshLayout)
