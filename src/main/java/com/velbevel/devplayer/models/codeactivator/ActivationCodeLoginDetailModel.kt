/*
 * Carries a username and password pair mapped from JSON and moves it through a Parcel as two
 * strings, written and read in the same order.
 */
package com.velbevel.devplayer.models.codeactivator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActivationCodeLoginDetailModel(
    @SerializedName("username")
    var username: String? = null,
    @SerializedName("password")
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

    /**
     * The named companion compiles to the static CREATOR field that Android looks up when
     * unparcelling.
     */
    companion object CREATOR : ActivationCodeLoginDetailModelCreator()

}
