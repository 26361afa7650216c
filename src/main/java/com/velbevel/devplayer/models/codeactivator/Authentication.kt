package com.velbevel.devplayer.models.codeactivator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import da.b_2

@Keep
class Authentication : Parcelable {
    @b_2("status")
    var status: String? = null

    @b_2("username")
    var username: String? = null

    @b_2("pwd")
    var password: String? = null

    @b_2("url")
    var url: String? = null

    @b_2("login")
    var login: String? = null

    @b_2("msg")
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
