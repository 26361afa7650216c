/*
 * Holds two API credential strings plus an activation code and a MAC address, and copies all four
 * through a Parcel in declaration order.
 */
package com.velbevel.devplayer.models.codeactivator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CodeActivatorApiModel(
    var api_username: String = "YOUR_API_USERNAME",
    var api_password: String = "YOUR_API_PASSWORD",
    var activation_code: String?,
    var mac_address: String?
) : Parcelable {

    /**
     * A null read for either of the two non-null fields becomes an empty string, not the declared
     * default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(api_username)
        parcel.writeString(api_password)
        parcel.writeString(activation_code)
        parcel.writeString(mac_address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : CodeActivatorApiModelCreator()

}
