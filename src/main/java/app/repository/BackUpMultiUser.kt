/*
 * Serializes every stored multi-user account into a JSON array for backup, returning null when the
 * database has no users.
 */
package app.repository

import com.velbevel.devplayer.models.MultiUserDBModel
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

class BackUpMultiUser(
    private val repository: BackUpRepository
) {
    suspend operator fun invoke(scope: CoroutineScope): JSONArray? {
        var result: JSONArray? = null
        val userList = repository.multiUserDataBase.getUsers()

        // An empty user list yields null rather than an empty array, so callers must treat null as
        // nothing to back up.
        if (userList.isNotEmpty()) {
            result =  JSONArray()
            for (user in userList) {
                val userObj = JSONObject()

                userObj.put("userid", user.userid)
                // The stored fields p1, p2 and p3 are written under the keys username, password
                // and url.
                userObj.put("username", user.p1)
                userObj.put("password", user.p2)
                userObj.put("url", user.p3)
                userObj.put("type", user.type)
                userObj.put("name", user.name)

                result.put(userObj)

            }
        }
        return result
    }
}
