/*
 * Models an update response whose url, status code and success are all strings, plus a nested
 * AppUpdateDataModel under "data". Parceling writes the three strings and then the nested object.
 * The Parcel constructor reads them in the same order, so a new field means changing both sides
 * together.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppUpdateResponseModel(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("status_code")
    var statusCode: String? = null,
    @SerializedName("success")
    var success: String? = null,
    @SerializedName("data")
    var data: AppUpdateDataModel? = null
    ) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(AppUpdateDataModel::class.java.classLoader)
    ) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppUpdateResponseModel> =
            object : Parcelable.Creator<AppUpdateResponseModel> {
                override fun createFromParcel(parcel: Parcel): AppUpdateResponseModel =
                    AppUpdateResponseModel(parcel)

                override fun newArray(size: Int): Array<AppUpdateResponseModel?> =
                    arrayOfNulls(size)
            }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(statusCode)
        parcel.writeString(success)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
