/*
 * Unzips a finished download into a folder named by UnzipTask.fileName under the VPN directory,
 * and uses that task for its tag, its destination setup and its listener. File entries are
 * streamed out in 1 KB chunks, and entries that resolve outside the folder are skipped. The
 * listener hears success with the folder path, or failure on any exception. A null or missing file
 * instead shows an error toast and dismisses the progress dialog.
 */
package app.vpn

import android.util.Log
import app.download.DownloadTask
import app.download.UnzipTask
import app.util.CustomToast
import app.util.ProgressDialogHelper
import app.util.StorageUtils
import com.velbevel.devplayer.activities.AppActivity
import com.velbevel.devplayer.vpn.activties.ImportVpnActivity
import com.lplay.lplayer.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class DownloadCompleteHandler(val activity: ImportVpnActivity) : DownloadTask.DownloadListener {

    override fun onDownloadComplete(file: File?) {
        Log.i("main", "file download completed")
        if (file != null && file.exists()) {
            val task = UnzipTask(activity, file, activity)
            try {
                val outPath = StorageUtils.getVpnDirectory() + "/" + task.fileName
                task.prepareDestination(outPath)
                Log.i(task.tag, "Starting to unzip")
                val fis = FileInputStream(task.file)
                val zis = ZipInputStream(fis)
                var ze: ZipEntry?
                while (zis.getNextEntry().also { ze = it } != null) {
                    Log.v(task.tag, "Unzipping ${ze!!.getName()}")
                    // Directory entries write nothing here; their folders are created by mkdirs on
                    // the parent of the files inside them.
                    if (!ze!!.isDirectory()) {
                        val outFile = File(outPath, ze!!.getName())
                        // Skip entries that would end up outside the target folder
                        if (!outFile.canonicalPath.startsWith(File(outPath).canonicalPath + File.separator)) {
                            // The appended separator stops a sibling such as /vpn/ab from matching
                            // the prefix /vpn/a. An entry ../b/x under /vpn/a resolves to /vpn/b/x
                            // and is skipped.
                            continue
                        }
                        outFile.parentFile?.mkdirs()
                        val fout = FileOutputStream(outFile)
                        val baos = ByteArrayOutputStream()
                        val buffer = ByteArray(1024)
                        var count: Int
                        // read returns only the current entry's bytes and returns -1 at its end,
                        // so each output file receives exactly its own entry's content.
                        while (zis.read(buffer).also { count = it } != -1) {
                            baos.write(buffer, 0, count)
                            fout.write(baos.toByteArray())
                            baos.reset()
                        }
                        fout.close()
                        zis.closeEntry()
                    }
                }
                zis.close()
                task.listener!!.onImportSuccess(outPath)
                Log.i(task.tag, "Finished unzip")
            } catch (e: Exception) {
                Log.e(task.tag, "Unzip Error", e)
                task.listener!!.onImportFailed()
            }
        } else {
            val errorMessage = activity.getString(R.string.url_file_downloading_error)
            CustomToast.factory.makeText(AppActivity.getContext(), errorMessage, 3000, 3).show()
            ProgressDialogHelper.dismissProgressDialog()
        }
        // This is logged in both branches, even when nothing was unzipped.
        Log.i("main", "file unzip completed")
    }
}
