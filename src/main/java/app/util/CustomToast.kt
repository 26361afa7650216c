/*
 * A Toast subclass that shows a custom layout with an icon and a message, built through the shared
 * ToastFactory. makeText inflates the layout and picks the icon and background from an int type.
 * It stores the view both in the Toast and in the view field, which the setText overrides later
 * use to find the text view.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.lplay.lplayer.R

class CustomToast(val mContext: Context) : Toast(mContext) {

    /**
     * Null unless set by the factory; while null, setText throws.
     */
    @JvmField
    var view: View? = null

    class ToastFactory {
        @SuppressLint("InflateParams")
        fun makeText(context: Context, msg: String?, duration: Int, type: Int): CustomToast {
            val toast = CustomToast(context)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent, which the InflateParams suppression covers.
            val view = inflater.inflate(R.layout.custom_toast_container, null)
            val image = view.findViewById<View>(R.id.icon) as ImageView
            val text = view.findViewById<View>(R.id.text) as TextView
            // Type 0 and any value other than 1, 2 or 3 both get the information icon and
            // background; 1 gets the tick, 2 the alert and 3 the error styling.
            when (type) {
                0 -> {
                    image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_information))
                    view.background = ContextCompat.getDrawable(context, R.drawable.custom_toast_info_background)
                }
                1 -> {
                    image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_right_tick))
                    view.background = ContextCompat.getDrawable(context, R.drawable.custom_toast_success_background)
                }
                2 -> {
                    image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_alert))
                    view.background = ContextCompat.getDrawable(context, R.drawable.custom_toast_warn_background)
                }
                3 -> {
                    image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_error))
                    view.background = ContextCompat.getDrawable(context, R.drawable.custom_toast_error_background)
                }
                else -> {
                    image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_information))
                    view.background = ContextCompat.getDrawable(context, R.drawable.custom_toast_info_background)
                }
            }
            text.text = msg
            toast.duration = duration
            toast.setView(view)
            // Without this field assignment, a later setText call would throw, since the overrides
            // look up R.id.text through it.
            toast.view = view
            return toast
        }
    }

    companion object {
        @JvmField
        val factory = ToastFactory()
    }

    override fun setText(resId: Int) {
        // Resolves the string resource and delegates to the CharSequence overload.
        val string = mContext.getString(resId)
        setText(string)
    }

    override fun setText(s: CharSequence) {
        if (view == null) {
            throw RuntimeException("This Toast was not created with Toast.makeText()")
        }
        val tv = view!!.findViewById<View>(R.id.text) as TextView
        tv.text = s
    }
}
