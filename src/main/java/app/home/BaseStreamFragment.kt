/*
 * Fragment base that memoizes view lookups by id and empties that memo in onDestroyView.
 */
package app.home

import android.view.View
import android.widget.RelativeLayout

open class BaseStreamFragment : BaseHiltFragment() {
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Checks the cache first, then looks the id up in the current view and stores only non-null
     * results.
     */
    fun findViewCached(id: Int): View? =
        viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    open fun clearViewCache() {
        viewCache.clear()
    }

    fun RelativeLayout.hideIfAttached() {
        if (activity != null) {
            this@hideIfAttached.visibility = View.GONE
        } else {
            this@hideIfAttached.visibility = View.GONE
        }
    }
}
