/*
 * Writes a multi-user profile's name and its p1, p2 and p3 fields into the username, password, url
 * and name columns of the "multi_users" row whose userid equals the model's. It uses the
 * repository's writable multi-user database. Failures are printed, logged under the
 * MultiUserDatabase tag and sent to ExceptionReporter. The caller gets no result whether or not
 * the update worked.
 */
package app.repository

import android.content.ContentValues
import android.util.Log
import app.ui.click.logError
import app.util.ExceptionReporter
import com.velbevel.devplayer.models.MultiUserDBModel

class LogUpdateUserProfileContinuation(
    private val repository: LogRepositoryImp,
    private val model: MultiUserDBModel
) {
    suspend fun updateUserProfile() {
        with(repository.multiUserDb) {
            try {
                database = writableDatabase
                val contentValues = ContentValues()
                contentValues.put(
                    "username",
                    model.p1
                )
                contentValues.put(
                    "password",
                    model.p2
                )
                contentValues.put(
                    "url",
                    model.p3
                )
                contentValues.put(
                    "name", model.name
                )
                // The count of affected rows is thrown away, so if no row has this userid nothing
                // changes and no error is raised.
                database
                    ?.update(
                        "multi_users",
                        contentValues,
                        "userid=?",
                        arrayOf("${model.userid}")
                    )
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("MultiUserDatabase", "updateProfile()->$e")
                logError("${e.cause}")
                ExceptionReporter.report(e, "updateProfile()")
            }
        }
    }
}
