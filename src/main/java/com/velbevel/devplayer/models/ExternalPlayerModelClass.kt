/*
 * Holds an app name and package name, filled by Gson from the JSON keys "appname" and
 * "packagename", and made Parcelable so it can travel between Android components.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExternalPlayerModelClass(
    @SerializedName("appname") var appName: String = "",
    @SerializedName("packagename") var packageName: String = "",
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ExternalPlayerModelClass> {
        /**
         * Reads the two strings in the order writeToParcel writes them; the !! throws if the
         * parcel holds a null string.
         */
        override fun createFromParcel(parcel: Parcel): ExternalPlayerModelClass {
            return ExternalPlayerModelClass(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ExternalPlayerModelClass?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(appName)
        writeString(packageName)
    }

    override fun describeContents(): Int = 0
}
