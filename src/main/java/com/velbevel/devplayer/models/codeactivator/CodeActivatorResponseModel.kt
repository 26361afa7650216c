/*
 * Wraps a result, a message and a nested ActivationCodeLoginDetailModel read from the JSON key
 * logindetails, and parcels the nested model after the two strings.
 */
package com.velbevel.devplayer.models.codeactivator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CodeActivatorResponseModel(
    @SerializedName("result")
    var result: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("logindetails")
    var loginDetails: ActivationCodeLoginDetailModel? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(ActivationCodeLoginDetailModel::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(result)
        parcel.writeString(message)
        parcel.writeParcelable(loginDetails, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : CodeActivatorResponseModelCreator()
}
