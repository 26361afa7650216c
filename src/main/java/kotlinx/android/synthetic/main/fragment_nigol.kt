// Stands in for the view properties that the retired kotlin-android-extensions plugin made for layout fragment_nigol.
package kotlinx.android.synthetic.main.fragment_nigol

import androidx.fragment.app.Fragment
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.FragmentViews
import com.lplay.lplayer.R

val Fragment.btn_negative get() = FragmentViews.find<Button>(this, R.id.btn_negative)

val Fragment.btn_positive get() = FragmentViews.find<Button>(this, R.id.btn_positive)

val Fragment.buttonActivationCode get() = FragmentViews.find<Button>(this, R.id.buttonActivationCode)

val Fragment.buttonVpn get() = FragmentViews.find<Button>(this, R.id.buttonVpn)

val Fragment.et_name get() = FragmentViews.find<EditText>(this, R.id.et_name)

val Fragment.et_p1 get() = FragmentViews.find<EditText>(this, R.id.et_p1)

val Fragment.et_p3 get() = FragmentViews.find<EditText>(this, R.id.et_p3)

val Fragment.ic_eyes get() = FragmentViews.find<ImageView>(this, R.id.ic_eyes)

val Fragment.text_url get() = FragmentViews.find<TextView>(this, R.id.text_url)

val Fragment.textinputlayour_name get() = FragmentViews.find<TextInputLayout>(this, R.id.textinputlayour_name)

val Fragment.textinputlayout_url get() = FragmentViews.find<TextInputLayout>(this, R.id.textinputlayout_url)

val Fragment.tvHelp get() = FragmentViews.find<TextView>(this, R.id.tvHelp)
