/*
 * Holds one nullable Int under the JSON key "integerValue" and passes it through a Parcel as a
 * tagged value.
 */
package com.velbevel.devplayer.firebase.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IntegerValue(
    @SerializedName("integerValue")
    var integerValue: Int? = 0
) : Parcelable {
    /**
     * readValue returns whatever writeToParcel stored, so a stored null comes back as null rather
     * than the default 0. The safe cast also gives null for any value that is not an Int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(integerValue)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntegerValue> =
            object : Parcelable.Creator<IntegerValue> {
                override fun createFromParcel(parcel: Parcel): IntegerValue =
                    IntegerValue(parcel)

                override fun newArray(size: Int): Array<IntegerValue?> = arrayOfNulls(size)
            }
    }
}
