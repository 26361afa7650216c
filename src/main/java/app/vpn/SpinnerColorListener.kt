/*
 * On each item selection, sets the text colour of the adapter view's first child to white;
 * clearing the selection does nothing.
 */
package app.vpn

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

class SpinnerColorListener : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // A null parent or a child that is not a TextView makes the cast throw, and the exception
        // is caught and printed.
        try {
            (parent?.getChildAt(0) as TextView).setTextColor(Color.WHITE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
