package com.velbevel.devplayer.models.codeactivator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import da.b_2

@Keep
data class CodeActivatorResponseModel(
    @b_2("result")
    var result: String? = null,
    @b_2("message")
    var message: String? = null,
    @b_2("logindetails")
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
