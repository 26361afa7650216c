/*
 * Lists the installed apps that can open video. It queries the activities for a video VIEW intent
 * and resolves each one to its ApplicationInfo with metadata. One package is left out by name, and
 * packages that fail to resolve are skipped, so the rest of the list still builds.
 */
package app.repository

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import java.io.File

class InstalledPlayerContinuation(
    private val packageManager: PackageManager,
) {
    suspend fun invokeSuspend(): ArrayList<ApplicationInfo> {
        val applicationInfoList = ArrayList<ApplicationInfo>()
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.fromFile(File("content://media/internal/video/media")), "video/*")
        val resolveInfos = packageManager.queryIntentActivities(intent, 0)
        for (info in resolveInfos) {
            try {
                val applicationInfo = packageManager.getApplicationInfo(info.activityInfo.packageName, PackageManager.GET_META_DATA)
                // Because there is one entry per matching activity, an app with several matching
                // activities is added more than once.
                if (applicationInfo.packageName != "com.lplay.lplayer") {
                    applicationInfoList.add(applicationInfo)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        return applicationInfoList
    }
}
