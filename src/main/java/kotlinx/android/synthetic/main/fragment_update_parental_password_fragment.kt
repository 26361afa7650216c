// Stands in for the view properties that the retired kotlin-android-extensions plugin made for layout fragment_update_parental_password_fragment.
package kotlinx.android.synthetic.main.fragment_update_parental_password_fragment

import androidx.fragment.app.Fragment
import android.widget.Button
import kotlinx.android.synthetic.main.FragmentViews
import com.lplay.lplayer.R

val Fragment.btn_negative get() = FragmentViews.find<Button>(this, R.id.btn_negative)

val Fragment.btn_positive get() = FragmentViews.find<Button>(this, R.id.btn_positive)
