/*
 * Clears the category filter whenever the search text becomes blank, whitespace-only included, by
 * passing an empty query to the fragment.
 */
package app.home

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher3(private val fragment: CategoryFragment2) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.isBlank()) fragment.filterCategories("")
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
