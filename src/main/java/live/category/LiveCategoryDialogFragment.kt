/*
 * Shows a full-screen, transparent, undimmed dialog that lists live categories and the channels of
 * the chosen category, and lets the user switch channel. Loading starts in onViewCreated: the view
 * model's category result goes through handleResultCat into the shared PlayerActivity.categories
 * list, which setupCategoryList binds. Picking a category sets PlayerActivity.currentCategory and
 * calls requestStreams, whose result goes through handleResult into PlayerActivity.streams and
 * setupStreamList. Picking a channel writes the stream, category and list back to PlayerActivity,
 * tells the hosting activity through Listener.onRefresh, and closes the dialog. popUpHelper must
 * be set before any stream list is built.
 */
package live.category

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CategoryAdapter
import app.adapters.ChannelAdapter
import app.callback2.StreamDataListener
import app.epg2.StreamOptionsMenu
import app.ui.click.visible
import app.player.PlayerActivity
import app.util.isTabletScreen
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.lplay.lplayer.R

class LiveCategoryDialogFragment :HiltLiveCategoryDialogFragment()
{

    companion object {

    }
    /**
     * Both adapters are replaced each time their list is set up, so they always wrap the current
     * shared lists.
     */
    private var streamAdapter: ChannelAdapter? = null
    private var categoryAdapter: CategoryAdapter? = null
    /**
     * Set only when the hosting context is StreamLivePlayerExoActivity; otherwise it stays null
     * and every onRefresh call is skipped.
     */
    private var listener: Listener? = null
    /**
     * lateinit, so building the stream adapter before a caller assigns this throws.
     */
    lateinit var popUpHelper : StreamOptionsMenu

    interface Listener {
        fun onRefresh()
    }

    private val viewModel: StreamCatViewModel by viewModels()

    /**
     * Position used only by the previous and next arrows; it starts at 0 and is not kept in step
     * with PlayerActivity.currentCategory.
     */
    private var categoryIndex: Int = 0

    /**
     * Lazy, so the resource lookup runs on first use, after the fragment is attached.
     */
    private val favouriteText: String by lazy { getString(R.string.favorites) }
    private val unCategoryText: String by lazy { getString(R.string.uncategories) }

    /**
     * Returns null before the view is created or after it is destroyed.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            if (context is StreamLivePlayerExoActivity) {
                listener = context
            }
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement LogoutUser")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        // Both lists are keyed on the current stream and category, so the dialog closes at once if
        // either is missing.
        if (PlayerActivity.currentStream == null || PlayerActivity.currentCategory == null) {
            dismiss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putParcelable("model", PlayerActivity.currentStream)
            outState.putParcelable("model", PlayerActivity.currentCategory)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        // The size is applied again here, after the dialog's window has been shown.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The arrows differ only in the isError flag: true steps to the previous category, false
        // to the next.
        requireView().findViewById<ImageView>(R.id.ivPrev)?.setOnClickListener {
            refreshStreams(isLoading = false, isError = true)
        }
        requireView().findViewById<ImageView>(R.id.ivNext)?.setOnClickListener {
            refreshStreams(isLoading = true, isError = false)
        }

        requireView().findViewById<View>(R.id.endLayout)?.setOnClickListener {
            dismiss()
        }


        requireView().findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            dismiss()
        }
        // Starts input focus on the back button.
        requireView().findViewById<ImageView>(R.id.ivBack)?.requestFocus()

        // Observers are tied to the fragment's own lifecycle; each result hides the progress bar
        // set just below.
        viewModel.categories.observe(this) { handleResultCat(it) }
        viewModel.liveStreams.observe(this) { handleResult(it) }
        requireView().findViewById<View>(R.id.include_progress_bar)?.visibility = View.VISIBLE
       // The display labels for the special categories are resolved here and passed to the view
       // model with the "live" type.
       viewModel.loadCategories("live", unCategoryText, getString(R.string.recent_watch), favouriteText, getString(R.string.all))

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        this.setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.DialogAnimationLeftToRight
        )
        // Tapping outside the dialog or pressing back closes it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val window = dialog.window
        if (window != null){
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val arrayOfAImplicitClasses = window.context
            // On screens that are not tablets, the window takes no key focus.
            if (!isTabletScreen(arrayOfAImplicitClasses)) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
            }
            window.attributes?.windowAnimations = R.style.DialogAnimationLeftToRight
            // A transparent background with no dimming keeps the content behind the dialog fully
            // visible.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(0f)
        }
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.live_cat_dialoge_fragment, container, true)

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * A null result becomes an empty list; the shared list is cleared and refilled in place, so
     * other holders of that same list see the new contents.
     */
    private fun handleResultCat(result: ArrayList<CategoryModel>?) {
        view?.findViewById<View>(R.id.include_progress_bar)?.visibility = View.INVISIBLE
        PlayerActivity.categories.clear()
        PlayerActivity.categories.addAll(result ?: ArrayList())
        setupCategoryList()
    }

    /**
     * Same as handleResultCat, but for the stream list of the current category.
     */
    private fun handleResult(result: ArrayList<StreamDataModel>?) {
        view?.findViewById<View>(R.id.include_progress_bar)?.visibility = View.INVISIBLE
        PlayerActivity.streams.clear()
        PlayerActivity.streams.addAll(result ?: ArrayList())
        setupStreamList()
    }


    fun requestStreams() {
        view?.findViewById<View>(R.id.include_progress_bar)?.visibility = View.VISIBLE
        // Fetches streams for PlayerActivity.currentCategory; a null category passes a null id to
        // the view model.
        viewModel.loadStreams("live", PlayerActivity.currentCategory?.categoryId,"live", false)
    }

    fun restoreSelection() {
        try {
            // Matching is skipped for the "-3" category, whose list just scrolls to the top.
            if (PlayerActivity.currentCategory?.categoryId != "-3") {
                for (i in 0 until PlayerActivity.categories.size) {
                    // Finds the category holding the current stream, marks it selected and makes
                    // it current; the loop stops at the first match.
                    if (PlayerActivity.categories[i].categoryId == (PlayerActivity.currentStream!!.categoryId ?: 0)) {
                        PlayerActivity.currentCategory = PlayerActivity.categories[i]
                        PlayerActivity.categories[i].isSelected = true
                        view?.findViewById<RecyclerView>(R.id.recyclerViewCat)?.scrollToPosition(i)
                        break
                    }
                }
            } else {
                view?.findViewById<RecyclerView>(R.id.recyclerViewCat)?.scrollToPosition(0)
            }

            setupCategoryList()
            // Streams are fetched only when none are cached; otherwise the cached list is shown
            // again.
            if (PlayerActivity.streams.isEmpty()) {
                requestStreams()
            } else {
                view?.findViewById<View>(R.id.include_progress_bar)?.visible(true)

                setupStreamList()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setupStreamList() {

        // Returns without building anything when the fragment is detached.
        val context = context ?: return

        // Set the RecyclerView layout manager
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(context)

        // Create the stream adapter and set it as the adapter for the RecyclerView
        streamAdapter =
            ChannelAdapter(context, PlayerActivity.streams, PlayerActivity.currentStream, PlayerActivity.currentCategory, true, popUpHelper,
            object :StreamDataListener{
                override fun onChannelsLoaded(
                    stream: StreamDataModel?,
                    category: CategoryModel?,
                    lists: ArrayList<StreamDataModel>,
                    isFiltered: Boolean
                ) {
                    // A filtered pick only closes the dialog and leaves the shared state
                    // unchanged.
                    if (!isFiltered) {
                        PlayerActivity.currentStream = stream
                        // A null category keeps the current one.
                        category?.let {
                            PlayerActivity.currentCategory = category
                        }
                        // The adapter's list object itself becomes the shared stream list; it is
                        // not copied.
                        PlayerActivity.streams = lists
                        if (isAdded) {
                            // The host is told only while the fragment is attached, since the
                            // listener belongs to the activity.
                            listener?.onRefresh()
                        }
                    }
                    dismiss()
                }

                override fun onEmpty() {
                }
            })
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = streamAdapter

        // Scroll to the item that matches PlayerActivity.currentStream
        val position: Int = let {
            for (i in 0 until PlayerActivity.streams.size) {
                if (PlayerActivity.currentStream!!.streamId == PlayerActivity.streams[i].streamId) {
                    return@let i
                }
            }
            return@let -1
        }

        if (position != -1) {
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.scrollToPosition(position)
        }
    }

    /**
     * Sets up the category list in the RecyclerView using an adapter and scrolls to
     * the currently selected category.
     */
    fun setupCategoryList() {

        view?.findViewById<RecyclerView>(R.id.recyclerViewCat)?.layoutManager = LinearLayoutManager(context)

        val context = context ?: return

        categoryAdapter = CategoryAdapter(
            PlayerActivity.categories,
            context,
            PlayerActivity.currentCategory,
            "live",
            object : CategoryAdapter.OnCategoryClickListener {
                // Choosing a category fetches its streams; the list is rebuilt once handleResult
                // receives them.
                override fun onCategorySelected(category: CategoryModel) {
                    PlayerActivity.currentCategory = category
                    requestStreams()
                }
            }
        )

        view?.findViewById<RecyclerView>(R.id.recyclerViewCat)?.adapter = categoryAdapter

        // Scroll to the item that matches PlayerActivity.currentCategory
        val position: Int = let {
            for (i in 0 until PlayerActivity.categories.size - 1) {
                if (PlayerActivity.currentCategory?.categoryId == PlayerActivity.categories[i].categoryId) {
                    return@let i
                }
            }
            return@let -1
        }

        if (position != -1) {
            view?.findViewById<RecyclerView>(R.id.recyclerViewCat)?.scrollToPosition(position)
        }
    }

    /**
     * Moves to the previous category when [isError] is true, otherwise to the next one,
     * wrapping around at either end, makes it the current category and notifies the listener.
     */
    fun refreshStreams(isLoading: Boolean, isError: Boolean) {
        // An empty list returns early, so the index is never wrapped to -1 and then used.
        if (PlayerActivity.categories.isEmpty()) return
        // The index wraps at both ends: with 5 categories, going back from 0 gives -1, reset to 4,
        // and going forward from 4 gives 5, reset to 0.
        if (isError) {
            categoryIndex--
            if (categoryIndex < 0) {
                categoryIndex = PlayerActivity.categories.size - 1
            }
        } else {
            categoryIndex++
            if (categoryIndex > PlayerActivity.categories.size - 1) {
                categoryIndex = 0
            }
        }
        val category = PlayerActivity.categories[categoryIndex]
        // Only the current category changes here; loading its streams is left to the listener.
        PlayerActivity.currentCategory = category
        if (isAdded) {
            listener?.onRefresh()
        }
    }

}
