package media

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

/** Builds the two-column table of the media information dialog. */
class InfoDialogBuilder(private val context: Context) {

    private val table = TableLayout(context).apply {
        setColumnShrinkable(1, true)
        setPadding(32, 16, 32, 16)
    }

    fun addHeader(title: String): InfoDialogBuilder {
        val header = TextView(context)
        header.text = title
        header.setTypeface(header.typeface, Typeface.BOLD)
        header.setPadding(0, 24, 0, 8)
        table.addView(header)
        return this
    }

    fun addRow(nameId: Int, value: String?): InfoDialogBuilder {
        val row = TableRow(context)
        row.addView(TextView(context).apply {
            setText(nameId)
            setPadding(0, 4, 24, 4)
        })
        row.addView(TextView(context).apply {
            text = value ?: ""
            setPadding(0, 4, 0, 4)
        })
        table.addView(row)
        return this
    }

    fun getContentView(): View = ScrollView(context).apply { addView(table) }
}
