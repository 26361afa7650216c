package com.velbevel.devplayer.models.codeactivator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import da.b_2

@Keep
data class ActivationCodeLoginDetailModel(
    @b_2("username")
    var username: String? = null,
    @b_2("password")
    var password: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(password)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : ActivationCodeLoginDetailModelCreator()

}
