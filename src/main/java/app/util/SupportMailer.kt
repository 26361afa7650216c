/*
 * Opens a support email draft and the app's store listing through system intents, and catches
 * failures instead of letting them propagate.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.ui.ToastHelper
import com.velbevel.devplayer.activities.AppActivity
import com.lplay.lplayer.R

object SupportMailer {

    fun sendSupportEmail(context: Context, isLoginProblem: Boolean) {
        val emailRecipients = arrayOf("")
        val appName = context.getString(R.string.app_name)
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // The body lists the help text, the Android release, the app's versionName and the
            // device brand and model. Looking up the app's own package info is the call that can
            // throw NameNotFoundException.
            val emailBody = """
                ${context.getString(R.string.help)} (${Build.VERSION.RELEASE}
                  App v${packageInfo.versionName}
                 Device: ${Build.BRAND}, ${Build.MODEL}
            """.trimIndent()

            // The message/rfc822 type aims the intent at email apps, and the chooser lets the user
            // pick one. The subject prefix depends on isLoginProblem.
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "message/rfc822"
                putExtra(Intent.EXTRA_EMAIL, emailRecipients)
                val subject = if (isLoginProblem) {
                    "${context.getString(R.string.login_problem)} - $appName"
                } else {
                    "${context.getString(R.string.app_support)} - $appName"
                }
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, emailBody)
            }
            context.startActivity(Intent.createChooser(intent, "Send email:"))
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            // Any other exception is only printed, so the user gets no feedback.
            e.printStackTrace()
        }
    }

    /**
     * Opens the store listing for appPackage with ACTION_VIEW. If starting the activity throws,
     * for example when nothing can handle the link, the device_not_supported message is shown as a
     * toast instead.
     */
    fun openPlayStore(context: Context, appPackage: String) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackage")
            )
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper.showToast(
                AppActivity.AppContextHolder,
                CustomToast.factory,
                context.getString(R.string.device_not_supported),
                3000,
                3
            )
        }
    }
}
