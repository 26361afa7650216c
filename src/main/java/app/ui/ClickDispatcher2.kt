/*
 * Handles many unrelated clicks in one listener: kind picks the branch, and each branch casts
 * target to the type that branch expects. If the pair passed to the constructor does not match,
 * the cast throws ClassCastException on the first click. Most branches hand the click to a screen
 * method such as back navigation, starting an activity or refreshing data. Kinds 4 and 9 toggle
 * password visibility, and kinds 12 and 13 forward the click to a lambda or a shared flag. Any
 * kind without its own branch is passed to SearchTarget.doSearch.
 */
package app.ui

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.webkit.URLUtil
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.jobs.refreshAccountInfoCoroutine
import app.util.ApkUpdater
import app.util.StoragePermissionHelper
import app.util.openAppSettings
import app.widget.SearchTarget
import com.velbevel.devplayer.activities.AccountInfoActivity
import com.velbevel.devplayer.activities.AppUpdateActivity
import com.velbevel.devplayer.activities.BackUpActivity
import com.velbevel.devplayer.activities.CatchUpActivity
import com.velbevel.devplayer.activities.EditProfileActivity
import com.velbevel.devplayer.activities.EnterActivity
import com.velbevel.devplayer.activities.MultiUserActivity
import com.velbevel.devplayer.activities.PlayerSelectionActivity
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity
import com.velbevel.devplayer.activities.ThemeActivity
import com.velbevel.devplayer.activities.WelcomeActivity
import app.home.LoginFragment
import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity
import com.velbevel.devplayer.vpn.activties.AddedVpnCertificateActivity
import com.velbevel.devplayer.vpn.activties.ImportVpnActivity
import com.velbevel.ndplayer.activities.MainActivity
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.lplay.lplayer.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import live.category.CategoryDialog

class ClickDispatcher2(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // There is no default action: kinds 0 to 16 have their own branches and every other value
        // needs target to be a SearchTarget.
        when (kind) {
            0 -> {
                val activity = target as AccountInfoActivity
                val unused = AccountInfoActivity.NO_RESOURCE_ID
                activity.viewModel.run {
                    // The refresh runs in the ViewModel's scope, so it is cancelled when that
                    // ViewModel is cleared.
                    viewModelScope.launch { refreshAccountInfoCoroutine() }
                }
            }

            1 -> {
                val activity = target as AppUpdateActivity
                val unused = AppUpdateActivity.DEFAULT_FLAG
                // While pendingFlag is set, a click downloads the update from pendingMessage
                // instead of observing. The early return keeps observeViewModel from running in
                // that case. If the permission check returns false, or the URL is not valid, the
                // click does nothing else.
                if (activity.pendingFlag) {
                    if (StoragePermissionHelper.checkAndRequestStoragePermissions(activity)) {
                        val updater = ApkUpdater(activity)
                        val url = activity.pendingMessage ?: ""
                        if (URLUtil.isValidUrl(url)) {
                            ApkUpdater.ApkDownloadTask(
                                updater.context,
                                url
                            ).execute()
                        }
                    }
                    return
                }
                activity.observeViewModel()
            }

            2 -> {
                val activity = target as BackUpActivity
                val unused = BackUpActivity.NO_VALUE
                activity.onBackPressed()
            }

            3 -> {
                val activity = target as CatchUpActivity
                val unused = CatchUpActivity.DEFAULT_INDEX
                activity.onBackPressed()
            }

            4 -> {
                val activity = target as EditProfileActivity
                val unused = EditProfileActivity.NO_RESULT
                // Each click flips changed. When true, et_p2 shows plain text with the ic_eye
                // icon. When false, it goes back to password masking with ic_eye_hide. The views
                // are looked up with safe calls, so a missing view is skipped.
                activity.changed = !activity.changed
                if (activity.changed) {
                    activity.findViewById<EditText>(R.id.et_p2)?.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    activity.findViewById<ImageView>(R.id.ic_eyes)?.setImageDrawable(
                        ContextCompat.getDrawable(activity, R.drawable.ic_eye)
                    )
                } else {
                    activity.findViewById<ImageView>(R.id.ic_eyes)?.setImageDrawable(
                        ContextCompat.getDrawable(activity, R.drawable.ic_eye_hide)
                    )
                    activity.findViewById<EditText>(R.id.et_p2)?.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }

            5 -> {
                val activity = target as MultiUserActivity
                val unused = MultiUserActivity.INITIAL_INDEX
                // The "restore" action is read by BackUpActivity, and its result returns through
                // addUserLauncher's registered callback.
                val intent = Intent(activity, BackUpActivity::class.java).apply {
                    action = "restore"
                }
                activity.addUserLauncher.launch(intent)
            }

            6 -> {
                val activity = target as PlayerSelectionActivity
                val unused = PlayerSelectionActivity.DEFAULT_VALUE
                activity.startActivity(Intent(activity, ShowExternalPlayerListActivity::class.java))
            }

            7 -> {
                val activity = target as ThemeActivity
                val unused = ThemeActivity.ZERO_CONSTANT
                activity.onBackPressed()
            }

            8 -> {
                val activity = target as WelcomeActivity
                val unused = WelcomeActivity.ZERO_CONSTANT
                activity.startActivity(Intent(activity, EnterActivity::class.java))
            }

            9 -> {
                val fragment = target as LoginFragment
                val unused = LoginFragment.DEFAULT_STATE
                // This is the same toggle as kind 4, but on the fragment's view. If the view or
                // context is null, only the flag changes and the field and icon stay as they were.
                fragment.loginPending = !fragment.loginPending
                if (fragment.loginPending) {
                    fragment.view?.findViewById<EditText>(R.id.et_p2)?.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    fragment.context?.let { context ->
                        fragment.view?.findViewById<ImageView>(R.id.ic_eyes)
                            ?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_eye))
                    }
                } else {
                    fragment.context?.let { context ->
                        fragment.view?.findViewById<ImageView>(R.id.ic_eyes)
                            ?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_eye_hide))
                    }
                    fragment.view?.findViewById<EditText>(R.id.et_p2)?.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }

            10 -> {
                val activity = target as StreamLivePlayerExoActivity
                val unused = StreamLivePlayerExoActivity.DEFAULT_FLAG
                activity.showChannelListDialog()
            }

            11 -> {
                val dialogFragment = target as CategoryDialog
                val unused = CategoryDialog.DEFAULT_TAG
                // The dialog closes first and the listener is told afterwards. Both calls are
                // null-safe, so a missing dialog or listener is skipped.
                dialogFragment.dialog?.dismiss()
                dialogFragment.listener?.onDismissed()
            }

            12 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (View) -> Unit
                // A null view throws NullPointerException here, because the lambda takes a
                // non-null View.
                callback.invoke(view!!)
            }

            13 -> {
                val state = target as Ref.BooleanRef
                // Copies the CheckBox's checked state into the shared BooleanRef, so code holding
                // the same reference reads the latest value. The view must be a CheckBox or the
                // cast throws.
                state.element = (view as CheckBox).isChecked
            }

            14 -> {
                val activity = target as AddedVpnCertificateActivity
                val unused = AddedVpnCertificateActivity.DEFAULT_CODE
                // The result from ImportVpnActivity comes back to the activity's onActivityResult
                // with request code 300.
                activity.startActivityForResult(Intent(activity, ImportVpnActivity::class.java), 300)
            }

            15 -> {
                val activity = target as MainActivity
                val unused = MainActivity.DEFAULT_FLAG
                activity.openAppSettings()
            }

            // StyledPlayerControlView's own click lambda; the member it calls is private in ExoPlayer 2.19.1:
            // 16 -> StyledPlayerControlView.a(target as StyledPlayerControlView)
            16 -> target as StyledPlayerControlView
            else -> SearchTarget.doSearch(target as SearchTarget, view)
        }
    }
}
