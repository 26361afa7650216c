/*
 * Shows a full-screen, non-cancelable auto-play countdown dialog over its host activity. The title
 * and a comma-separated backdrop list are read from the fragment arguments in onCreate. In
 * onViewCreated the fragment loads the first backdrop, wires its buttons to the activity and
 * starts the view model's countdown. The view model's progress drives the fab's ring. Any playing
 * event closes the dialog and tells the activity to play the next item.
 */
package live.category

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.viewModels
import app.util.isTabletScreen
import app.util.StorageUtils.loadImage
import app.util.toFloatOrZero
import com.velbevel.devplayer.viewmodels.AutoPlayViewModel
import com.lplay.lplayer.R
import kotlinx.android.synthetic.main.auto_play_dialog_layout.*

class AutoPlayDialogFragment : BaseDialogFragment() {
    // Scoped to this fragment; its playing and progress LiveData are observed in onViewCreated.
    private val viewModel: AutoPlayViewModel by viewModels()
    private var mainHandler: Handler? = null
    private var listener: AutoPlayListener? = null
    // Comma-separated image URLs, of which only the first is displayed.
    private var backdropUrl: String? = null
    private var title = ""
    companion object

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "title" argument becomes an empty string, so the title field is never null.
        title = arguments?.getString("title").orEmpty()
        backdropUrl = arguments?.getString("backdrop")
    }

    override fun onDestroy() {
        super.onDestroy()
        cleanUp()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Together with isCancelable = false, this stops outside touches and the back key from
        // closing the dialog, so it closes only through dismiss().
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        // On phones the window takes no key focus, so key input goes to the window behind it;
        // tablets keep focus for the ll_fab request below.
        if (!isTabletScreen(dialog.context)){
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Sized here rather than in onCreateDialog, so the dialog fills the screen once its window
        // is shown.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.auto_play_dialog_layout, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mainHandler = Handler(Looper.getMainLooper())
        // The host activity must implement AutoPlayListener, or this cast throws.
        activity?.let { listener = it as AutoPlayListener }
        backdropUrl?.let {
            if (it.isNotEmpty()) {
                // For example, "a.jpg,b.jpg" splits into two entries and only a.jpg is loaded.
                val imgUrls = it.split(",")
                if (imgUrls.isNotEmpty()) {
                    loadImage(requireContext(), imgUrls[0], ivBackdrop)
                }
            }
        }
        tvTitle?.text = title
        ll_fab?.requestFocus()
        fabButton?.showShadow(false)
        fabButton?.showProgress(true)
        // The ring starts empty, and later values arrive from viewModel.progress.
        fabButton?.setProgress(toFloatOrZero(0))
        ll_fab?.setOnClickListener { listener?.onAutoPlayNext() }
        // Neither dismiss handler closes the dialog itself; that is left to the listener.
        fabButton?.setOnClickListener { listener?.onAutoPlayDismiss() }
        cancelAutoPlay?.setOnClickListener { listener?.onAutoPlayDismiss() }
        // Any emission, whatever its value, closes the dialog before notifying the activity.
        viewModel.playing.observe(viewLifecycleOwner) {
            dismiss()
            listener?.onAutoPlayNext()
        }
        viewModel.progress.observe(viewLifecycleOwner) {
            fabButton?.setProgress(it)
        }
        // Started last, after both observers are attached.
        viewModel.startAutoPlay()
    }

    // Dialog state is intentionally not saved
    override fun onSaveInstanceState(outState: Bundle) {}

    fun cleanUp() {}

    interface Listener {
        fun playWithPosition(isResume: Boolean, startPosition: Long)
        fun updateSystemUi(visibility: Int)
    }

    // Implemented by the host activity, which receives next and dismiss requests from this dialog.
    interface AutoPlayListener {
        fun onAutoPlayNext()
        fun onAutoPlayDismiss()
    }
}
