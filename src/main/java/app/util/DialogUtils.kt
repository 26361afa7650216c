/*
 * Builds and shows the app's modal dialogs: category picker, confirmation, exit, logout, parental
 * password, permission and sort. Most methods inflate a layout into a title-less Dialog, find
 * buttons by id, attach click and focus-scaling listener objects, then call show. The category,
 * parental-password and permission dialogs get their window setup from createBottomDialog. Each
 * public method wraps its work in try/catch and only prints the stack trace, so a missing view or
 * a failed cast just leaves the dialog unshown. isSortingDefault is separate from the dialogs and
 * reads a stored preference value.
 */
package app.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CategoryAdapter
import app.adapters2.ActionClickListener
import app.adapters2.DialogButtonListener
import app.adapters2.DialogClickListener
import app.callbacks.ActionCallback
import app.callback2.ResultCallback
import app.player.listeners.DismissOnClickListener
import app.prefs.AppPrefs
import app.prefs.ParentalControlDatabase
import prefs.QueryBuilder
import app.ui.CancelClickListener
import com.velbevel.devplayer.models.CategoryModel
import com.lplay.lplayer.R

object DialogUtils {
    /**
     * Shared setup for bottom-style dialogs. It requests no title before setContentView, because
     * window features must be requested before content is added. It then makes the background
     * transparent and applies the bottom-to-top animation, leaving the dialog unshown so callers
     * can bind views first.
     */
    fun createBottomDialog(context: Context, layoutRes: Int): Dialog{
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layoutRes )
        val window = dialog.window
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
        return dialog
    }

    fun isSortingDefault(): Boolean {
        try {
            // Compares the encoded package name with the stored "app_sorting" value
            val idx = encodeLetterPositions("com.lplay.lplayer".replace(".", ""))
            // When prefs is null or the key is missing, the same literal is used as the fallback,
            // so the comparison then depends only on the encoded result.
            val appSorting = AppPrefs.prefs?.getString("app_sorting", "31513121612125121612125518") ?: "31513121612125121612125518"
            if (idx == appSorting) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, including one from encodeLetterPositions, makes the method report
            // true rather than false.
            return true
        }
        return false
    }

    /**
     * Shows the category list full-screen over an overlay colour. Selecting an item first forwards
     * it to the caller's listener and then dismisses the dialog.
     */
    fun showCategoryDialog(context: Context, categoryList: ArrayList<CategoryModel>, selectedItem: CategoryModel?, listener: CategoryAdapter.OnCategoryClickListener) {
        try {
            val dialog = createBottomDialog(context,R.layout.show_category_dialog )
            val ivCancel:ImageView = dialog.findViewById(R.id.ivCancel)
            val recyclerView: RecyclerView? = dialog.findViewById(R.id.recyclerView)
            recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Wraps the caller's listener so that selection also closes the dialog; the fourth
            // constructor argument is passed as null.
            recyclerView?.adapter = CategoryAdapter(categoryList,context, selectedItem,null,object : CategoryAdapter.OnCategoryClickListener {
                override fun onCategorySelected(selectedItem: CategoryModel) {
                    listener.onCategorySelected(selectedItem)
                    dialog.dismiss()
                }
            })
            ivCancel.setOnClickListener(DismissClickListener(
                dialog, 1
            ))
            // Overrides the transparent background set by createBottomDialog with the overlay
            // colour and stretches the window to fill the screen.
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            dialog.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.colorOverlay)))
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null or empty title or description keeps the layout's default text. The yes and no buttons
     * each get a listener built from the callback and the dialog.
     */
    fun showConfirmationDialog(context: Context, title: String?, description: String?, callback: ResultCallback) {
        try {
            val dialog = Dialog(context)
            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.confirmation_dialog)
            // Everything, including show, runs only when the dialog has a window, so a null window
            // means nothing is displayed.
            dialog.window?.let { dialogWindow ->
                dialog.setCanceledOnTouchOutside(false)
                val tvDescription: TextView? = dialog.findViewById(R.id.tv_description)
                val tvTitle: TextView?  = dialog.findViewById(R.id.tvTitle)
                if (!title.isNullOrEmpty() && tvTitle != null) tvTitle.text = title
                if (!description.isNullOrEmpty() && tvDescription != null) tvDescription.text = description

                val btnOk: Button = dialog.findViewById(R.id.btn_yes)
                btnOk.setOnClickListener(CallbackActionListener(
                    callback, dialog, 0
                ))

                val btnCancel: Button = dialog.findViewById(R.id.btn_no)
                btnCancel.setOnClickListener(CallbackDismissListener(
                    callback, dialog, 0
                ))
                btnOk.onFocusChangeListener = FocusScaleListener(btnOk, context)
                btnCancel.onFocusChangeListener = FocusScaleListener(btnCancel, context)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On tablets or in landscape the exit dialog fills the screen over an overlay; otherwise it
     * keeps a transparent background. It is not shown if the activity is already finishing.
     */
    fun showExitDialog(context: Activity) {
        try {
            val dialog = Dialog(context)
            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.exit_alert)
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.let { dialogWindow ->
                val btnExit: Button? = dialog.findViewById(R.id.btn_positive)
                btnExit?.text = context.getString(R.string.yes)
                // The !! throws if the layout lacks btn_positive; the outer catch then swallows it
                // and the dialog is never shown.
                btnExit!!.setOnClickListener(DialogClickListener(
                    dialog, context, 3
                ))
                val btnCancel: Button? = dialog.findViewById(R.id.btn_negative)
                btnCancel?.text = context.getString(R.string.no)
                btnCancel!!.setOnClickListener(DismissOnClickListener(
					dialog, 2
				))

                btnExit.onFocusChangeListener = FocusScaleListener(btnExit, context)
                btnCancel.onFocusChangeListener = FocusScaleListener(btnCancel, context)
                if (isTabletScreen(context) || isLandscape(context)) {
                    dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.colorOverlay)))
                } else {
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                // Showing a dialog on a finishing activity can fail with a window token error, so
                // the check skips show in that case.
                if (!context.isFinishing) {
                    dialog.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the other dialogs, the background and show calls sit outside the window let block, so
     * show runs even when the window is null.
     */
    fun showLogoutDialog(context: Context) {
        try {
            val dialog = Dialog(context)
            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.logout_alert)
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.let { dialogWindow ->
                val btnOk: Button = dialog.findViewById(R.id.btn_yes)
                val btnCancel: Button = dialog.findViewById(R.id.btn_no)
                btnOk.onFocusChangeListener = FocusScaleListener(btnOk, context)
                btnCancel.onFocusChangeListener = FocusScaleListener(btnCancel, context)
                btnCancel.setOnClickListener(DismissClickListener(
                    dialog, 0
                ))
                btnOk.setOnClickListener(ActionDismissListener(
                    context, dialog, 0
                ))
            }
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when context is null. The dialog is not cancelable by back press or outside
     * touch, so the user can only leave through its two buttons.
     */
    fun showParentalPasswordDialog(context: Context?, dbHandler: ParentalControlDatabase, passwordd: String?, callback: ResultCallback) {
        context?.let {
            try {
                var password = passwordd
                val dialog = createBottomDialog(context,R.layout.parental_password_dialog )
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                val btnSignIn: Button = dialog.findViewById(R.id.btn_positive)
                val btnCancel: Button = dialog.findViewById(R.id.btn_negative)
                val etNewPass: EditText? = dialog.findViewById(R.id.etConfirmPass)
                var etPwd: EditText? = dialog.findViewById(R.id.etPwd)
                // An empty stored password means no password exists yet, so both fields are shown
                // for creating one. A non-empty password switches to unlock mode with the
                // confirmation field hidden. A null value throws here, and the catch leaves the
                // dialog unshown.
                val isNewPasswordDialog = password!!.isEmpty()
                if (!isNewPasswordDialog) {
                    etNewPass?.visibility = View.GONE
                    etPwd?.visibility = View.VISIBLE
                    etPwd?.hint = context.getString(R.string.password)
                    etPwd!!.imeOptions = EditorInfo.IME_ACTION_GO
                    btnSignIn.text = context.getString(R.string.unlock)
                } else {
                    etNewPass?.visibility = View.VISIBLE
                    etPwd?.visibility = View.VISIBLE
                }
                // The listener receives the fields, the mode flag, the database and the current
                // password, so checking and saving happen there, not in this method.
                btnSignIn.setOnClickListener(PasswordCheckListener(
                    etPwd, isNewPasswordDialog, etNewPass, context, dbHandler, callback, dialog, password
                ))
                btnCancel.setOnClickListener(DialogButtonListener(
                    callback, dialog, 5
                ))
                btnSignIn.onFocusChangeListener = FocusScaleListener(btnSignIn, context)
                btnCancel.onFocusChangeListener = FocusScaleListener(btnCancel, context)
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reuses the confirmation layout with permission text and an OK label. show is skipped when
     * the activity is finishing.
     */
    fun showPermissionDialog(context: Activity) {
        try {
            val dialog = createBottomDialog(context,R.layout.confirmation_dialog )
            dialog.setCanceledOnTouchOutside(false)
            val tvDescription: TextView? = dialog.findViewById(R.id.tv_description)
            val tvTitle: TextView?  = dialog.findViewById(R.id.tvTitle)
            tvTitle?.text = context.getString(R.string.permission)
            tvDescription?.text = context.getString(R.string.permission_required)

            val btnOk: Button = dialog.findViewById(R.id.btn_yes)
            btnOk.text = context.getString(R.string.ok)
            btnOk.setOnClickListener(ActionClickListener(
                context, dialog, 8
            ))

            val btnCancel: Button = dialog.findViewById(R.id.btn_no)
            btnCancel.setOnClickListener(CancelClickListener(
                dialog, 4
            ))
            btnOk.onFocusChangeListener = FocusScaleListener(btnOk, context)
            btnCancel.onFocusChangeListener = FocusScaleListener(btnCancel, context)
            if (!context.isFinishing) {
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows sort options for a content type, pre-checks the stored order for that type, and passes
     * the radio group to the OK listener, which reads the choice.
     */
    fun showSortDialog(context: Context, type: String, callback: ActionCallback) {
        try {
            val dialog = Dialog(context)
            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.sort_alert_box)
            dialog.window?.let { dialogWindow ->
                dialog.setCanceledOnTouchOutside(false)
                val rg_sort: RadioGroup = dialog.findViewById(R.id.rg_radiogroup) as RadioGroup
                val btnOk: Button = dialog.findViewById(R.id.btn_positive)
                val btnCancel: Button = dialog.findViewById(R.id.btn_negative)

                val rb_system_default: RadioButton = dialog.findViewById(R.id.rb_Default)
                val rg_top_added_first: RadioButton = dialog.findViewById(R.id.rb_top_added)
                val rg_ch_no_asce: RadioButton = dialog.findViewById(R.id.rb_channel_asc)
                val rg_ch_no_desc: RadioButton = dialog.findViewById(R.id.rb_channel_desc)
                val rg_a_to_z: RadioButton = dialog.findViewById(R.id.rb_atoz)
                val rg_z_to_a: RadioButton = dialog.findViewById(R.id.rb_ztoa)

                btnOk.onFocusChangeListener = FocusScaleListener(btnOk, context)
                btnCancel.onFocusChangeListener = FocusScaleListener(btnCancel, context)
                rb_system_default.onFocusChangeListener = RadioFocusListener(rb_system_default, 1.09f, null)
                rg_top_added_first.onFocusChangeListener = RadioFocusListener(rg_top_added_first, 1.09f, null)
                rg_a_to_z.onFocusChangeListener = RadioFocusListener(rg_a_to_z, 1.09f, null)
                rg_z_to_a.onFocusChangeListener = RadioFocusListener(rg_z_to_a, 1.09f, null)
                rg_ch_no_asce.onFocusChangeListener = RadioFocusListener(rg_ch_no_asce, 1.09f, null)
                rg_ch_no_desc.onFocusChangeListener = RadioFocusListener(rg_ch_no_desc, 1.09f, null)

                // Hidden by default; only the live and radio types turn these options back on
                // below.
                rg_ch_no_asce.visibility = View.GONE
                rg_ch_no_desc.visibility = View.GONE

                val sortBy = QueryBuilder.getSortOrder(type)
                // Stored codes "1" through "5" select the matching option; any other value,
                // including null, checks the system default.
                when (sortBy) {
                    "1" -> rg_top_added_first.isChecked = true
                    "2" -> rg_a_to_z.isChecked = true
                    "3" -> rg_z_to_a.isChecked = true
                    "4" -> rg_ch_no_asce.isChecked = true
                    "5" -> rg_ch_no_desc.isChecked = true
                    else -> rb_system_default.isChecked = true
                }

                // Category types hide top-added and keep channel-number sorting hidden. Live and
                // radio show all three, and any other type keeps only the channel-number options
                // hidden.
                when (type) {
                    "live_category" -> rg_top_added_first.visibility = View.GONE
                    "movie_category" -> rg_top_added_first.visibility = View.GONE
                    "series_category" -> rg_top_added_first.visibility = View.GONE
                    "live" -> {
                        rg_top_added_first.visibility = View.VISIBLE
                        rg_ch_no_asce.visibility = View.VISIBLE
                        rg_ch_no_desc.visibility = View.VISIBLE
                    }
                    "radio" -> {
                        rg_top_added_first.visibility = View.VISIBLE
                        rg_ch_no_asce.visibility = View.VISIBLE
                        rg_ch_no_desc.visibility = View.VISIBLE
                    }
                    else -> {
                        rg_ch_no_asce.visibility = View.GONE
                        rg_ch_no_desc.visibility = View.GONE
                    }
                }

                // Applied after the type switch, so this login type hides top-added even for live
                // and radio. A missing key falls back to the other login string, which leaves
                // top-added as set above.
                if (AppPrefs.prefs?.getString("login_type", "xtream code api") == "xtream code m3u") {
                    rg_top_added_first.visibility = View.GONE
                }
                //set click listeners of buttons
                btnCancel.setOnClickListener(CancelClickListener(
                    dialog, 2
                ))
                btnOk.setOnClickListener(SortOptionListener(
                    rg_sort, type, callback, dialog
                ))
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
