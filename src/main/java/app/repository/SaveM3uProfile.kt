/*
 * Builds an m3u account from a playlist URL and stores it in the multi-user database when no
 * matching entry exists.
 */
package app.repository

import com.velbevel.devplayer.models.MultiUserDBModel
import kotlinx.coroutines.CoroutineScope

class SaveM3uProfile(
    private val repository: LogRepositoryImp,
    private val url: String,
    private val name: String
) {
    /**
     * Returns true whenever it completes, whether the profile was inserted or was already present.
     */
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val  g = repository.dbHelper
        val multiUserDBModel = MultiUserDBModel()
            multiUserDBModel.p3 = url
            multiUserDBModel.type = "xtream code m3u"
        try {
            // Credentials come from the first two &-separated parts, taking the text after the
            // first = in each; for example ...?username=a&password=b gives p1 a and p2 b, and a
            // part with no = is kept whole because indexOf returns -1.
            val username = url.split("&").toTypedArray()
            if (username.size >= 2) {
                val u = username[0].substring(username[0].indexOf("=") + 1)
                multiUserDBModel.p1 = u
                val password = username[1].substring(username[1].indexOf("=") + 1)
                multiUserDBModel.p2 = password
                multiUserDBModel.name = name
            } else {
                // A URL with no & falls back to playlist for both p1 and p2.
                multiUserDBModel.p1 = "playlist"
                multiUserDBModel.p2 = "playlist"
                multiUserDBModel.name = name

            }

        } catch (e: Exception) {
            e.printStackTrace()
            multiUserDBModel.p1 = "playlist"
            multiUserDBModel.p2 = "playlist"
            multiUserDBModel.name = name

        }

        if (!g.multiUserDataBase.userExists(multiUserDBModel)) {
            g.multiUserDataBase.insertUser(multiUserDBModel)
        }
        return true
    }
}
