/*
 * Carries an update URL, a version string and an update flag. Gson fills url and version from the
 * keys "url" and "version". The Parcel constructor reads the three values back in the order
 * writeToParcel writes them.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppUpdateDataModel(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("version")
    var version: String? = null,
    var isAppUpdate: Boolean = false
    ) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppUpdateDataModel> =
            object : Parcelable.Creator<AppUpdateDataModel> {
                override fun createFromParcel(parcel: Parcel): AppUpdateDataModel =
                    AppUpdateDataModel(parcel)

                override fun newArray(size: Int): Array<AppUpdateDataModel?> = arrayOfNulls(size)
            }
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(version)
        parcel.writeByte(if (isAppUpdate) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
