package sort

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import app.callbacks.SortCallback
import app.storage.PreferencesHolder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lplay.lplayer.R

/** Bottom sheet with the sort orders of the local media lists: default, A to Z, Z to A. */
class SortBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var mediumType = "type_video"
    private var sortBy = "Folder"
    private var sortCallback: SortCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sort_alert_box, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RadioButton>(R.id.rb_top_added)?.visibility = View.GONE
        val key = if (sortBy == "Folder") "foldersort" else "videodetailsort"
        when (PreferencesHolder.prefs?.getInt(key, 0) ?: 0) {
            1 -> view.findViewById<RadioButton>(R.id.rb_atoz)?.isChecked = true
            2 -> view.findViewById<RadioButton>(R.id.rb_ztoa)?.isChecked = true
            else -> view.findViewById<RadioButton>(R.id.rb_Default)?.isChecked = true
        }
        view.findViewById<Button>(R.id.btn_negative)?.setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.btn_positive)?.let { button ->
            button.setText(R.string.save)
            button.setOnClickListener {
                val sort = when (view.findViewById<RadioGroup>(R.id.rg_radiogroup)?.checkedRadioButtonId) {
                    R.id.rb_atoz -> 1
                    R.id.rb_ztoa -> 2
                    else -> 0
                }
                sortCallback?.onSortSelected(sort)
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(
            mediumType: String,
            activityContext: Context,
            sortBy: String,
            sortCallback: SortCallback
        ): SortBottomSheetDialogFragment = SortBottomSheetDialogFragment().also {
            it.mediumType = mediumType
            it.sortBy = sortBy
            it.sortCallback = sortCallback
        }
    }
}
