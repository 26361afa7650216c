/*
 * Shows a screen for updating the parental password, inflated from a plain layout without data
 * binding. onViewCreated relabels the positive button as update, hides the negative button and
 * hands positive clicks to a ClickDispatcher built from this fragment and 16.
 * showFieldErrorWithMessage gives feedback on an input.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import androidx.fragment.app.viewModels
import app.ui.ClickDispatcher
import app.util.FocusScaleListener
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.lplay.lplayer.R
import kotlinx.android.synthetic.main.fragment_update_parental_password_fragment.*

class UpdateParentalPasswordFragment : BaseHiltFragment2() {

    // The fragment-scoped StreamCatViewModel is created lazily on first access.
    val viewModelProvider by viewModels<StreamCatViewModel>()

    companion object

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

     override fun onDestroyView() {
         super.onDestroyView()
     }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        btn_positive?.setText(getString(R.string.update))
        // Focus scaling is attached only when the fragment has a context.
        context?.let { ctx -> btn_positive.setOnFocusChangeListener(FocusScaleListener(btn_positive, ctx)) }
        btn_positive?.setOnClickListener(ClickDispatcher(this,16))
        btn_negative?.setVisibility(View.GONE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_update_parental_password_fragment, container, false)
    }

    // The error text is supplied by the caller. When there is no context, nothing happens, not
    // even setting the error.
    fun showFieldErrorWithMessage(field: EditText?, errorMessage: String) {
        context?.let { ctx ->
            field?.error = errorMessage
            field?.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.shake))
            field?.requestFocus()
            field?.requestFocusFromTouch()
        }
    }
}
