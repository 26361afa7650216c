/*
 * Action callback that reacts to the sort-order preference for the owner's stream type. With
 * preference "0" it drops the matching category cache. Otherwise it re-sorts the owner's adapter
 * items by name and pushes them back to the adapter.
 */
package app.home

import app.adapters2.SortComparator
import app.cache.LiveCache
import app.cache.MovieCache
import app.cache.SeriesCategoryCache
import app.callbacks.ActionCallback
import prefs.QueryBuilder
import app.util.getCategoryKey

class ResetStreamStateListener(private val owner: CategoryFragment2) : ActionCallback {
    override fun onAction() {
        val sortPrefType = QueryBuilder.getSortOrder(getCategoryKey(owner.type))

        // Any type other than series or live, including playlist, drops the movie cache.
        if (sortPrefType == "0") {
            when (owner.type) {
                "series" -> SeriesCategoryCache.cache = null
                "live" -> LiveCache.cache = null
                else -> MovieCache.cache = null
            }
        } else {
            owner.adapter?.let { adapter ->
                val items = adapter.items

                val sortType = QueryBuilder.getSortOrder(getCategoryKey(adapter.type))

                // Sort codes other than "2" and "3" leave the items in their current order, but
                // the items are still pushed back to the adapter.
                if (sortType == "2") {
                    items?.let { list ->
                        list.sortWith(SortComparator.NAME_ASC)
                    }
                } else if (sortType == "3") {
                    items?.let { list ->
                        list.sortWith(SortComparator.NAME_DESC)
                    }
                }

                if (!items.isNullOrEmpty()) {
                    adapter.updateData(items)
                }
            }
        }
    }
}
