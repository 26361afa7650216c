package app.player

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.ui.TrackSelectionView
import com.google.android.material.tabs.TabLayout
import com.google.common.collect.ImmutableList
import com.lplay.lplayer.R

/** Dialog with one tab per track type (video, audio, text) to pick the tracks the player plays. */
class TrackSelectionDialog : DialogFragment() {

    /** Receives the parameters built from the tabs when OK is pressed. */
    fun interface TrackSelectionListener {
        fun onTracksSelected(trackSelectionParameters: TrackSelectionParameters)
    }

    @JvmField
    val tabs = SparseArray<TrackTab>()
    private val trackTypes = ArrayList<Int>()
    private var titleId = 0
    private var onClickListener: DialogInterface.OnClickListener? = null
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    init {
        retainInstance = true
    }

    private fun init(
        tracks: Tracks,
        parameters: TrackSelectionParameters,
        onClickListener: DialogInterface.OnClickListener,
        onDismissListener: DialogInterface.OnDismissListener?
    ) {
        titleId = R.string.track_selection_title
        this.onClickListener = onClickListener
        this.onDismissListener = onDismissListener
        for (trackType in TRACK_TYPES) {
            val groups = ArrayList<Tracks.Group>()
            for (group in tracks.groups) {
                if (group.type == trackType) groups.add(group)
            }
            if (groups.isNotEmpty()) {
                val tab = TrackTab()
                tab.init(groups, parameters.disabledTrackTypes.contains(trackType), parameters.overrides)
                tabs.put(trackType, tab)
                trackTypes.add(trackType)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(requireActivity())
        dialog.setTitle(titleId)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialogView = inflater.inflate(R.layout.track_selection_dialog, container, false)
        val tabLayout = dialogView.findViewById<TabLayout>(R.id.track_selection_dialog_tab_layout)
        val viewPager = dialogView.findViewById<ViewPager>(R.id.track_selection_dialog_view_pager)
        val cancelButton = dialogView.findViewById<Button>(R.id.track_selection_dialog_cancel_button)
        val okButton = dialogView.findViewById<Button>(R.id.track_selection_dialog_ok_button)
        viewPager.adapter = FragmentAdapter(childFragmentManager)
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.visibility = if (tabs.size() > 1) View.VISIBLE else View.GONE
        cancelButton.setOnClickListener { dismiss() }
        okButton.setOnClickListener {
            onClickListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            dismiss()
        }
        return dialogView
    }

    private fun trackTypeString(trackType: Int): String = when (trackType) {
        C.TRACK_TYPE_VIDEO -> getString(R.string.TrackType_video)
        C.TRACK_TYPE_AUDIO -> getString(R.string.TrackType_audio)
        C.TRACK_TYPE_TEXT -> getString(R.string.TrackType_subtitle)
        else -> getString(R.string.TrackType_unknown)
    }

    private inner class FragmentAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment = tabs.get(trackTypes[position])

        override fun getCount(): Int = trackTypes.size

        override fun getPageTitle(position: Int): CharSequence = trackTypeString(trackTypes[position])
    }

    /** One tab: a TrackSelectionView over the track groups of one type. */
    class TrackTab : Fragment(), TrackSelectionView.TrackSelectionListener {
        private var trackGroups: List<Tracks.Group> = emptyList()

        @JvmField
        var isDisabled = false

        @JvmField
        var overrides: Map<TrackGroup, TrackSelectionOverride> = emptyMap()

        init {
            retainInstance = true
        }

        fun init(trackGroups: List<Tracks.Group>, isDisabled: Boolean, overrides: Map<TrackGroup, TrackSelectionOverride>) {
            this.trackGroups = trackGroups
            this.isDisabled = isDisabled
            this.overrides = HashMap(overrides)
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val rootView = inflater.inflate(R.layout.track_selection_tab, container, false)
            val trackSelectionView = rootView.findViewById<TrackSelectionView>(R.id.track_selection_view)
            trackSelectionView.setShowDisableOption(true)
            trackSelectionView.setAllowMultipleOverrides(false)
            trackSelectionView.setAllowAdaptiveSelections(false)
            trackSelectionView.init(trackGroups, isDisabled, overrides, null, this)
            return rootView
        }

        override fun onTrackSelectionChanged(isDisabled: Boolean, overrides: MutableMap<TrackGroup, TrackSelectionOverride>) {
            this.isDisabled = isDisabled
            this.overrides = overrides
        }
    }

    companion object {
        /** Track types shown in the dialog, one tab each. */
        @JvmField
        val TRACK_TYPES: ImmutableList<Int> = ImmutableList.of(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT)

        @JvmStatic
        fun willHaveContent(player: Player): Boolean {
            for (group in player.currentTracks.groups) {
                if (TRACK_TYPES.contains(group.type)) return true
            }
            return false
        }

        /** Dialog for the tracks of [player]; OK applies the choice to the player. */
        @JvmStatic
        fun createForPlayer(player: Player, onDismissListener: DialogInterface.OnDismissListener?): TrackSelectionDialog {
            val parameters = player.trackSelectionParameters
            val dialog = TrackSelectionDialog()
            val listener = TrackSelectionListener { player.trackSelectionParameters = it }
            dialog.init(
                player.currentTracks,
                parameters,
                AudioTrackClickListener(parameters, dialog, listener, 1),
                onDismissListener
            )
            return dialog
        }
    }
}
