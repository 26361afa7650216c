/*
 * Runs the profile picker screen. onCreate themes and fills the header, then picks a list or
 * two-column grid for the users. It attaches click listeners and observers for the view model's
 * users, isValidating, isLoading and isSuccess data, then asks the view model for all users. The
 * activity is also the user listener: a picked profile is validated as M3U or logged in according
 * to its type, edit opens EditProfileActivity through the result launcher, and delete waits for a
 * confirmation dialog. Back shows an exit dialog instead of closing the screen.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.UserAdapter
import app.callback2.ResultCallback as AppUpdateClickListener
import app.callback2.UserListener as UserActionListener
import app.observer.ObserverAdapter
import app.ui.ClickDispatcher
import app.ui.ClickHandler
import app.ui.ClickRouter
import app.ui.MultiUserEventListener
import app.ui.MultiUserObserver
import app.ui.MultiUserBaseActivity
import app.util.DialogUtils
import app.util.isLandscape
import app.util.isTabletScreen
import app.util.StreamHelper
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.devplayer.viewmodels.MultiUserViewModel
import com.lplay.lplayer.R

class MultiUserActivity : MultiUserBaseActivity(), UserActionListener {

    val viewModel: MultiUserViewModel
        by lazy { ViewModelProvider(this)[MultiUserViewModel::class.java] }

    /**
     * Registered as a property initializer so it exists before the activity starts, which the
     * Activity Result API requires; results from the edit screen go to MultiUserEventListener.
     */
    val addUserLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiUserEventListener(this))

    @JvmField var adapter: UserAdapter? = null
    @JvmField var users = ArrayList<MultiUserDBModel>()

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Phones rebuild the activity so onCreate picks the list or grid layout again for the new
        // orientation; tablets keep the layout chosen when they were created.
        if (!isTabletScreen(this)) {
            recreate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_multi_user)

        findViewById<LinearLayout>(R.id.ll_add)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivBack)?.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.ivBack)?.isFocusable = false
        findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.profile)
        findViewById<TextView>(R.id.tvAdd)?.text = getString(R.string.add_user)

        // Only a phone in portrait gets a single-column list; a tablet in either orientation, or a
        // phone in landscape, gets a grid of two columns.
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
            if (!isTabletScreen(this) and !isLandscape(this)) LinearLayoutManager(this) else GridLayoutManager(
                this, 2
            )

        // Shared listener classes; the second argument selects the action
        findViewById<LinearLayout>(R.id.ll_add_user)?.setOnClickListener(ClickDispatcher(this, 5))

        findViewById<LinearLayout>(R.id.ll_add)?.setOnClickListener(ClickHandler(this, 7))

        findViewById<LinearLayout>(R.id.ll_restore_backup)?.setOnClickListener(ClickRouter(this, 5))

        // The restore row keeps its listener but is hidden and takes no space.
        findViewById<LinearLayout>(R.id.ll_restore_backup)?.visibility = View.GONE

        viewModel.users.observe(this, MultiUserObserver(this, 0))
        viewModel.isValidating.observe(this, MultiUserEventListener(this))
        viewModel.isLoading.observe(this, ObserverAdapter(this, 6))
        viewModel.isSuccess.observe(this, MultiUserObserver(this, 1))

        reloadUsers()
    }

    override fun onResume() {
        super.onResume()
        if (!isTabletScreen(this)) {
            try {
                window?.let {
                    val typedValue = TypedValue()
                    // With resolveRefs true the attribute is followed to its final value, whose
                    // data becomes the navigation bar color; any exception is only logged and the
                    // bar keeps its current color.
                    theme.resolveAttribute(R.attr.colorMainBackground, typedValue, true)
                    it.navigationBarColor = typedValue.data
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun reloadUsers() {
        viewModel.getAllUserList()
    }

    override fun onUserSelected(model: MultiUserDBModel) {
        // Exact, case-sensitive match: only this type string goes through M3U validation, and
        // every other type uses the single login path.
        if (model.type == "xtream code m3u") {
            viewModel.validateM3u(model, isAddProfileScreen = false)
        } else {
            viewModel.singleLoginDB(
                model,
                isAddProfileScreen = false
            )
        }
    }

    override fun openEditProfile(model: MultiUserDBModel) {
        val intent = Intent(this, EditProfileActivity::class.java)
        intent.putExtra("model", model)
        addUserLauncher.launch(intent)
    }

    /**
     * Nothing is deleted unless the user confirms; cancel does nothing, and the id, even if null,
     * is passed unchanged to deleteUserDb.
     */
    override fun confirmDelete(userId: String?) {
        DialogUtils.showConfirmationDialog(
            this,
            getString(R.string.confirmation),
            getString(R.string.profile_delete_confirmation),
            object : AppUpdateClickListener {
                override fun onCancel() {}
                override fun onConfirm() {
                    viewModel.deleteUserDb(userId)
                }
            })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        DialogUtils.showExitDialog(this)
    }
}
