/*
 * Holds an activation reply whose fields Gson fills from the JSON keys in @SerializedName, such as
 * pwd for password. Only a single int crosses a Parcel, and AuthenticationCreator consumes it and
 * returns an instance with every field null.
 */
package com.velbevel.devplayer.models.codeactivator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Authentication : Parcelable {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("username")
    var username: String? = null

    @SerializedName("pwd")
    var password: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("login")
    var login: String? = null

    @SerializedName("msg")
    var msg: String? = null

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker value is parcelled; the fields are not written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Authentication> = AuthenticationCreator()
    }
}
