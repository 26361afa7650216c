/*
 * Handles a Retrofit response carrying a User record and stores its status as flags in AppPrefs.
 * Status "0" marks the user active, "1" inactive, and "2" inactive and removed. Only "0" and "2"
 * set statusChecked to true. "1" and unknown values leave that flag unchanged, and a network
 * failure sets it to false.
 */
package app.util

import app.prefs.AppPrefs
import com.velbevel.devplayer.firebase.models.User
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserStatusCallback : Callback<User> {
    override fun onResponse(call: Call<User>, response: Response<User>) {
        if (response.isSuccessful()) {
            response.body()?.let { user ->
                val userStatus = user.fields?.status?.stringValue.toString()
                when (userStatus) {
                    "0" -> {
                        AppPrefs.editor?.putBoolean("isActive", true)?.apply()
                        AppPrefs.editor?.putBoolean("statusChecked", true)?.apply()
                    }

                    "1" -> {
                        AppPrefs.editor?.putBoolean("isActive", false)?.apply()
                    }

                    "2" -> {
                        AppPrefs.editor?.putBoolean("isActive", false)?.apply()
                        AppPrefs.editor?.putBoolean("isRemoved", true)?.apply()
                        AppPrefs.editor?.putBoolean("statusChecked", true)?.apply()
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onFailure(call: Call<User>, t: Throwable) {
        AppPrefs.editor?.putBoolean("statusChecked", false)?.apply()
    }
}
