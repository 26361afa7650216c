/*
 * Turns a menu entry's text key into navigation. A MenuCallback receives a type string, and the
 * handler, working inside the given ProfileFragment, closes its drawer and then starts a screen,
 * launches one through the dashboard's result launcher, or opens a dialog. All work goes through
 * the fragment's context, activity, view model and helpers, so the handler keeps no state of its
 * own.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velbevel.devplayer.activities.AboutActivity
import com.velbevel.devplayer.activities.AddedExternalPlayerActivity
import com.velbevel.devplayer.activities.AppLanguageActivity
import com.velbevel.devplayer.activities.AppUpdateActivity
import com.velbevel.devplayer.activities.BackUpActivity
import com.velbevel.devplayer.activities.ClearActivity
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.devplayer.activities.ParentalControlActivity
import com.velbevel.devplayer.activities.PlayerSelectionActivity
import com.velbevel.devplayer.activities.RecordingActivity
import com.velbevel.devplayer.activities.SettingActivity
import com.velbevel.devplayer.activities.SpeedTestActivity
import com.velbevel.devplayer.activities.StreamFragmentActivity
import com.velbevel.devplayer.activities.ThemeActivity
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity
import com.velbevel.ndplayer.activities.MainActivity
import com.lplay.lplayer.R
import app.callback2.MenuCallback
import app.util.DialogUtils

/**
 * Holds the fragment it acts for. Every branch reads that fragment's context, activity and
 * members, so calls are only useful while the fragment is attached.
 */
class MenuActionHandler(val fragment: ProfileFragment) : MenuCallback {

    override fun onTextEntered(type: String) {
        with(fragment) {
            // When the fragment is detached its context is null, and the whole call returns early
            // with nothing done, not even closing the drawer.
            val context: Context = context ?: return@with

            // Every menu entry first closes the drawer, then opens its screen
             try {
                closeDrawer()

                // Matching is exact and case sensitive, and the keys mix casing such as "settings"
                // and "Player Selection". A string with no branch only closes the drawer.
                when (type) {
                    "Playlist" -> {
                        closeDrawer()
                        // Builds a category standing for everything, with id "-1" and type
                        // "playlist", to send to the stream screen.
                        val categoryModel = CategoryModel().apply {
                            categoryName = getString(R.string.all)
                            categoryId = "-1"
                            categoryType = "playlist"
                        }
                        val bundle = Bundle().apply {
                            putParcelable("model", categoryModel)
                        }
                        // The model goes in twice under the key "model", directly and inside the
                        // bundle. Because putExtras merges the bundle into the same extras, the
                        // receiver reads one value either way.
                        val intent = Intent(activity, StreamFragmentActivity::class.java).apply {
                            putExtra("model", categoryModel)
                            putExtras(bundle)
                        }
                        context.startActivity(intent)
                    }

                    "language" -> {
                        context.startActivity(Intent(context, AppLanguageActivity::class.java))
                    }

                    "radio" -> {
                        // Radio needs no category model. It passes only the key "type" with the
                        // value "radio", set once through the bundle and again directly.
                        val intent = Intent(activity, StreamFragmentActivity::class.java)
                        val bundle = Bundle().apply {
                            putString("type", "radio")
                        }
                        intent.putExtras(bundle)
                        intent.putExtra("type", "radio")
                        startActivity(intent)
                    }

                    "Catch Up" -> {
                        // Same all-category shape as Playlist but with type "tv_archive". The
                        // bundle also carries action_search set to false, which is not added as a
                        // direct extra.
                        val categoryModel = CategoryModel().apply {
                            categoryName = getString(R.string.all)
                            categoryId = "-1"
                            categoryType = "tv_archive"
                        }
                        val bundle = Bundle().apply {
                            putBoolean("action_search", false)
                            putParcelable("model", categoryModel)
                        }
                        val intent = Intent(context, StreamFragmentActivity::class.java).apply {
                            putExtra("model", categoryModel)
                            putExtras(bundle)
                        }
                        startActivity(intent)
                    }

                    "themes" -> {
                        context.startActivity(Intent(context, ThemeActivity::class.java))
                    }

                    "Player Selection" -> {
                        context.startActivity(Intent(context, PlayerSelectionActivity::class.java))
                    }

                    "Recording" -> {
                        context.startActivity(Intent(context, RecordingActivity::class.java))
                    }

                    "External Player" -> {
                        context.startActivity(Intent(context, AddedExternalPlayerActivity::class.java))
                    }

                    "settings" -> {
                        context.startActivity(Intent(context, SettingActivity::class.java))
                    }

                    "Android Local" -> {
                        context.startActivity(Intent(context, MainActivity::class.java))
                    }

                    "Parental Control" -> {
                        // Unlike the other screens, this one goes through the dashboard's
                        // intentLauncher, so its result returns to DashboardActivity. From any
                        // other host activity this branch starts nothing.
                        val intent = Intent(context, ParentalControlActivity::class.java)
                        if (activity is DashboardActivity) { // the Hilt fragment's context is a wrapper, never the activity
                            (activity as DashboardActivity).intentLauncher.launch(intent)
                        }
                    }

                    "Refresh Data" -> {
                        // Needs the host activity rather than the context. When the fragment has
                        // no activity, the refresh dialog is skipped. The "all" argument is passed
                        // to the view model unchanged.
                        activity?.let {
                            viewModel.showRefreshingDialog(it, "all")
                        }
                    }

                    "Check Update" -> {
                        context.startActivity(Intent(context, AppUpdateActivity::class.java))
                    }

                    "Refresh Epg" -> {
                        // Shows a dialog on the fragment instead of starting a screen.
                        showEpgUrlDialog()
                    }

                    "Speed Test" -> {
                        context.startActivity(Intent(context, SpeedTestActivity::class.java))
                    }

                    "Clear Data" -> {
                        context.startActivity(Intent(context, ClearActivity::class.java))
                    }

                    "VPN" -> {
                        context.startActivity(Intent(context, VPNConnectActivity::class.java))
                    }

                    "About Us" -> {
                        context.startActivity(Intent(context, AboutActivity::class.java))
                    }

                    "Logout" -> {
                        // Logout is handed to DialogUtils to show a dialog with the context; no
                        // screen is started here.
                        DialogUtils.showLogoutDialog(context)
                    }
                    
                    "BackUp" -> {
                        // This is the only intent in the handler that is given an action string,
                        // "BackUp", which the started screen can read from its intent.
                        context.startActivity(
                            Intent(
                                context,
                                BackUpActivity::class.java
                            ).setAction("BackUp")
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception from a branch, such as a failed activity start, is printed and
                // dropped, so the caller sees no error and nothing is retried.
                e.printStackTrace()
            }
        }
    }
}
