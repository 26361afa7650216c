/*
 * Holds one nullable String under the JSON key "stringValue" and writes it to a Parcel as a single
 * string, which CREATOR reads back.
 */
package com.velbevel.devplayer.firebase.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StringValue(
    @SerializedName("stringValue")
    var stringValue: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringValue> =
            object : Parcelable.Creator<StringValue> {
                override fun createFromParcel(parcel: Parcel): StringValue =
                    StringValue(parcel.readString())

                override fun newArray(size: Int): Array<StringValue?> = arrayOfNulls(size)
            }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString then returns null, so a wrapper with no value
        // comes back unchanged.
        parcel.writeString(stringValue)
    }

    override fun describeContents(): Int = 0
}
