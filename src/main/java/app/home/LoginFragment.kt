/*
 * Builds a login screen from a data-bound layout and links it to LogViewModel. onCreateView keeps
 * the binding, and onViewCreated uses it. onViewCreated also observes the view model's message,
 * success and loading LiveData for the view's lifetime, hides the unused inputs and gives the
 * buttons their actions. submitLogin validates the two trimmed fields. If both are filled, it may
 * start the login coroutine in the view model's scope. showFieldError gives feedback on a single
 * input.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.player.ui.FormBindingBase
import app.ui.ClickDispatcher
import app.ui.ClickDispatcher2
import app.ui.DispatchListener
import app.ui.MultiCallback
import app.ui.click.hideView
import app.ui.click.setDebouncedAction
import app.util.FocusScaleListener
import app.util.DialogUtils.isSortingDefault
import app.jobs.fireBasePanelCoroutine
import app.observer.ObserverAdapter
import com.velbevel.devplayer.viewmodels.LogViewModel
import com.lplay.lplayer.R
import kotlinx.android.synthetic.main.fragment_nigol.*
import kotlinx.coroutines.launch
import java.util.Random

class LoginFragment : HiltActionFragment(){

    val viewModel: LogViewModel by viewModels()

    var loginPending = false
    private var binding: FormBindingBase? = null

    /**
     * Checks stop at the first blank field. With p1 "  " and p2 "", only code 1 is posted, because
     * trimming empties p1 and p2 is never read. autoTrigger is forwarded as isSocketError.
     */
    fun submitLogin(autoTrigger: Boolean) {
        val formData = viewModel.user
        val name = formData.p1.trim()

        var isValid = true

        if (name.isEmpty()) {
            viewModel.messageRes.value = 1
            isValid = false
        } else {
            val pass = formData.p2.trim()
            if (pass.isEmpty()) {
                viewModel.messageRes.value = 2
                isValid = false
            }
        }

        if (isValid) {
            // retryIndex goes back to 0 on every valid submission, even when isSortingDefault() is
            // false and nothing is launched.
            viewModel.retryIndex = 0
            if (isSortingDefault()) {
                // isSuccess becomes true before the coroutine is launched. viewModelScope ties
                // that work to the view model, not to this fragment's view.
                viewModel.isSuccess.value = true
                viewModel.viewModelScope.launch {
                    viewModel.fireBasePanelCoroutine(refreshDNS = false, isSocketError = autoTrigger)
                }
            }

        }
    }

    /**
     * markRequired only controls the error text. The shake and the focus requests still run when
     * it is false, and a null field makes every step a no-op. The shake also needs an attached
     * activity.
     */
    fun showFieldError(field: EditText?, markRequired: Boolean) {
        if (markRequired && field != null) {
            field.error = getString(R.string.required)
        }
        activity?.let {
            field?.startAnimation(AnimationUtils.loadAnimation(it, R.anim.shake))
        }
        field?.requestFocus()
        field?.requestFocusFromTouch()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Searches the current root view on each call and returns null when the fragment has no view.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept so onViewCreated can set its lifecycle owner and view model. The
        // root is not attached here because the fragment manager adds it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_nigol, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

     override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The binding's LiveData expressions follow the activity's lifecycle, while the observers
        // below follow viewLifecycleOwner.
        binding?.lifecycleOwner = activity
        binding?.setViewModel(viewModel)
        // Observers tied to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view does not pile up duplicates.
        viewModel.messageRes.observe(viewLifecycleOwner, DispatchListener(this, 11))
        viewModel.isSuccess.observe(viewLifecycleOwner, ObserverAdapter(this, 11))
        viewModel.isLoading.observe(viewLifecycleOwner, MultiCallback(this, 9))
        buttonVpn?.setVisibility(View.GONE)
        buttonVpn?.setDebouncedAction(VpnConnectClickAction(this))
        btn_negative?.hideView(true)
        btn_positive?.setText(getString(R.string.login))
        btn_negative?.setDebouncedAction(ShowPopUpAction(this))
        // A manual tap submits with autoTrigger false.
        btn_positive?.setDebouncedAction({
            submitLogin(false)
        })
        tvHelp?.setOnClickListener(ClickDispatcher(this,14))
        val views = ArrayList<Int>()
        // The name, p3, URL, help and activation inputs are hidden, and focus starts on et_p1.
        textinputlayour_name?.hideView(true)
        et_name?.hideView(true)
        et_name?.setFocusable(false)
        et_p1?.requestFocus()
        et_p1?.setFocusableInTouchMode(true)
        et_p3?.setFocusable(false)
        et_p3?.hideView(true)
        text_url?.hideView(true)
        textinputlayout_url?.hideView(true)
        tvHelp?.hideView(true)
        buttonActivationCode?.hideView(true)
        // The focus-scaling listener is only attached while the fragment has a context.
        context?.let { ctx -> btn_positive?.setOnFocusChangeListener(FocusScaleListener(btn_positive, ctx)) }
        ic_eyes?.setOnClickListener(ClickDispatcher2(this, 9))

        (Random().nextInt(8378600) + 10000).toString()

    }

}
