/*
 * Shows the device's media folders for one media type, video by default, as a list or a grid.
 * onResume calls loadFolders, which shows the progress view and asks the view model to load
 * folders. Each list the view model's folderList emits goes to loadUi, which stores it, sets the
 * progress, empty and refresh views, and rebuilds the recycler through setupRecyclerView. The
 * layout mode is kept in the shared preference "folderviewtype" (0 for list, any other value for
 * grid), which setupRecyclerView and updateViewToggle both read. Search edits and sort choices go
 * through FolderSearchWatcher and FolderSortListener, which act on this fragment's adapter and
 * setupRecyclerView.
 */
package ui.folders

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.media.FolderAdapter
import com.velbevel.ndplayer.models.FolderModel
import com.velbevel.ndplayer.viewmodels.AppViewModel
import com.lplay.lplayer.R
import app.ui.click.gone
import app.ui.click.visible
import helpers.RecyclerHelper
import app.storage.PreferencesHolder
import sort.SortBottomSheetDialogFragment

class FolderListFragment : BaseFragment() {

    val viewModel: AppViewModel by viewModels()
    /**
     * Any value other than "type_video" gets the audio title.
     */
    var mediaType: String = "type_video"
    /**
     * Holds the last list delivered by the view model; it is null until the first delivery, and
     * setupRecyclerView then uses an empty list.
     */
    var folders: ArrayList<FolderModel>? = null
    /**
     * Replaced on each setupRecyclerView call; FolderSearchWatcher filters whichever adapter is
     * current.
     */
    var adapter: FolderAdapter? = null

    companion object {
        /**
         * Stores the type under "type", the key that onCreate reads back.
         */
        fun newInstance(type: String): FolderListFragment {
            val fragment = FolderListFragment()
            val args = Bundle()
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, and arguments win over the video default.
        mediaType = savedInstanceState?.getString("type") ?: arguments?.getString("type") ?: "type_video"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_folders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to the view lifecycle, so emissions stop reaching loadUi once the view is
        // destroyed.
        viewModel.folderList.observe(viewLifecycleOwner, Observer {
            loadUi(it)
        })

        view.findViewById<android.widget.TextView>(R.id.tvTitle)?.text = if (mediaType == "type_video") resources.getString(R.string.videos) else getString(
            R.string.audio
        )

        // The refresh spinner is cleared in loadUi when the reloaded list arrives.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener { loadFolders() }

        updateViewToggle()

        view.findViewById<ImageView>(R.id.iv_list_view)?.setOnClickListener {
            // The preference must be written before setupRecyclerView and updateViewToggle run,
            // because both read it to pick the mode.
            PreferencesHolder.editor?.putInt("folderviewtype", 0)?.apply()
            setupRecyclerView()
            updateViewToggle()
        }

        view.findViewById<ImageView>(R.id.iv_grid_view)?.setOnClickListener {
            PreferencesHolder.editor?.putInt("folderviewtype", 1)?.apply()
            setupRecyclerView()
            updateViewToggle()
        }

        view.findViewById<ImageView>(R.id.iv_search_cancel)?.setOnClickListener {
            // Clearing the text fires the watcher with an empty string, and updateViewToggle shows
            // the toolbar options that the search button hid.
            view.findViewById<EditText>(R.id.et_search)?.setText("")
            updateViewToggle()
        }

        view.findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            requireActivity().finish()
        }

        view.findViewById<ImageView>(R.id.iv_search)?.setOnClickListener {
            view.findViewById<LinearLayout>(R.id.ll_toolbar_option)?.gone(true)
            view.findViewById<EditText>(R.id.et_search)?.requestFocus()
        }

        view.findViewById<ImageView>(R.id.ivSort)?.setOnClickListener {
            SortBottomSheetDialogFragment.newInstance(
                mediumType = mediaType,
                activityContext = requireContext(),
                sortBy = "Folder",
                sortCallback = FolderSortListener(this@FolderListFragment)
            ).show(requireActivity().supportFragmentManager, "SortBottomSheet")
        }

        view.findViewById<EditText>(R.id.et_search)?.addTextChangedListener(FolderSearchWatcher(this))
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, so the list is refreshed on return to the screen
        // as well as on first display.
        loadFolders()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun loadFolders() {
        // view can be null here, so each view step is a safe call and may be skipped while the
        // model load still starts.
        view?.findViewById<LinearLayout>(R.id.ll_progress)?.visible(true)
        view?.findViewById<LinearLayout>(R.id.llNoDataFound)?.gone(true)
        viewModel.loadFolders(mediaType)
    }

    private fun loadUi(folderList: ArrayList<FolderModel>) {
        // Stored before setupRecyclerView, which builds the adapter from this field.
        this.folders = folderList

        view?.findViewById<LinearLayout>(R.id.ll_progress)?.gone(true)
        view?.findViewById<LinearLayout>(R.id.llNoDataFound)?.let {
            if (folderList.isEmpty()) it.visible(true) else it.gone(true)
        }
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false

        setupRecyclerView()
    }

    @SuppressLint("RestrictedApi")
    fun setupRecyclerView() {
        // Returns without changes while the fragment has no context.
        val context = context ?: return
        // A missing preferences object counts as 0, the list layout.
        if ((PreferencesHolder.prefs?.getInt("folderviewtype", 0) ?: 0) == 0) {
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(context)
        } else {
            // One column per 180dp of screen width, plus one
            val displayMetrics = context.resources.displayMetrics
            // For example, 1080 px at density 2.75 gives about 392.7 dp, and 392.7 / 180 truncates
            // to 2, so the grid gets 3 columns.
            val columns = (displayMetrics.widthPixels / displayMetrics.density / 180).toInt()
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = GridLayoutManager(context, columns + 1)
        }

        RecyclerHelper.reset(view?.findViewById(R.id.recyclerView))
        // Each call builds a fresh adapter over the current folders, so a layout switch or a sort
        // also replaces the adapter the search watcher uses.
        adapter = FolderAdapter(context, folders ?: ArrayList(), mediaType)
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
    }

    fun updateViewToggle() {
        view?.findViewById<LinearLayout>(R.id.ll_toolbar_option)?.visible(true)
        // Shows only the icon for the mode that is not active: the grid icon while in list mode,
        // and the list icon while in grid mode.
        if ((PreferencesHolder.prefs?.getInt("folderviewtype", 0) ?: 0) == 0) {
            view?.findViewById<ImageView>(R.id.iv_grid_view)?.visible(true)
            view?.findViewById<ImageView>(R.id.iv_list_view)?.gone(true)
        } else {
            view?.findViewById<ImageView>(R.id.iv_grid_view)?.gone(true)
            view?.findViewById<ImageView>(R.id.iv_list_view)?.visible(true)
        }
    }
}
