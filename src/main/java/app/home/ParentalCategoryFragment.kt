/*
 * Shows the parental-control categories for one content type and passes the user's choices to
 * background jobs. newInstance stores the type in the arguments, onCreate reads it back, and
 * onViewCreated uses it to start ParentalCategoryLoader. It is used again to tag each category
 * that the view model's categories LiveData delivers to itemResponse. Each delivery rebuilds the
 * adapter and switches between the progress, empty and list layouts, while adapter callbacks
 * launch add or delete jobs in the view model's scope.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.ParentalCategoryAdapter
import app.jobs.addParentalControlCategoryCoroutine
import app.jobs.deleteParentalCategoryCoroutine
import app.jobs.ParentalCategoryLoader
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.lplay.lplayer.R
import kotlinx.coroutines.launch

class ParentalCategoryFragment : HiltLifecycleFragment(),
    ParentalCategoryAdapter.ParentalActionListener {
    private val viewModel: StreamCatViewModel by viewModels()
    @JvmField var adapter: ParentalCategoryAdapter? = null
    @JvmField var categories: ArrayList<CategoryModel>? = null
    /**
     * Stays empty until onCreate reads the "type" argument; any value other than "live", "movie"
     * or "series" leaves categories untagged.
     */
    private var type: String = ""

    companion object {
        fun newInstance(type: String): ParentalCategoryFragment {
            val fragment =
                ParentalCategoryFragment()
            val args = Bundle()
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }

        /**
         * Kept in the companion object, so it is shared by every instance of this fragment; this
         * class only sets it to true, in onDismiss.
         */
        var isDataLoaded = false
    }



    /**
     * Looks the view up again on every call and returns null while the fragment has no view.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_parental_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.categories.observe(
            viewLifecycleOwner
        ) { itemResponse(it) }
        // Starts in the loading state, with the list and the empty layout hidden until
        // itemResponse receives data.
        requireView().findViewById<View?>(R.id.includeNoDataLayout)?.visibility = View.GONE
        requireView().findViewById<View?>(R.id.recyclerView)?.visibility = View.GONE
        requireView().findViewById<View?>(R.id.include_progress_bar)?.visibility = View.VISIBLE
        viewModel.viewModelScope.launch {
            ParentalCategoryLoader(
                viewModel,
                type,
                type,
                false
            ).invokeSuspend()
        }
    }

    private fun itemResponse(list: ArrayList<CategoryModel>?) {
        // A null list changes nothing, so the progress bar stays visible. With type "movie", each
        // category is copied with isMovie = 1, and null elements stay null.
        list?.let {parentalCategories->
            val updatedList = ArrayList(parentalCategories.map {
                when (type) {
                    "live" -> {
                        it?.copy(isLive = 1)
                    }

                    "movie" -> {
                        it?.copy(isMovie = 1)
                    }

                    "series" -> {
                        it?.copy(isSeries = 1)
                    }

                    else -> it
                }
            })

            // A new adapter is built for every emission instead of updating the previous one.
            adapter = ParentalCategoryAdapter(
                updatedList,
                requireContext(),
                this
            )
            // requireView() has a view here because the observer is bound to viewLifecycleOwner.
            requireView().findViewById<RecyclerView?>(R.id.recyclerView)?.adapter = adapter

            requireView().findViewById<View?>(R.id.include_progress_bar)?.visibility = View.GONE

            if (updatedList.isNotEmpty()) {
                requireView().findViewById<View?>(R.id.includeNoDataLayout)?.visibility = View.GONE
                requireView().findViewById<View?>(R.id.recyclerView)?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<View?>(R.id.includeNoDataLayout)?.visibility = View.VISIBLE
                requireView().findViewById<View?>(R.id.recyclerView)?.visibility = View.GONE
            }
        }
    }

    override fun onItemSelected(data: CategoryModel) {
        viewModel.viewModelScope.launch {
            addParentalControlCategoryCoroutine(
                viewModel,
                data,
                false
            )
        }
    }



    override fun onPinEntered(pin: String?) {
        viewModel.viewModelScope.launch {
            // A missing pin is sent as an empty string.
            viewModel.deleteParentalCategoryCoroutine(
                pin ?: ""
            )
        }
    }

    override fun onDismiss() {
        isDataLoaded = true
    }
}
