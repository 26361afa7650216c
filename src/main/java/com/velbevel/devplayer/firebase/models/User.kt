/*
 * Wraps an optional Fields object under the JSON key "fields" and moves it through a Parcel with
 * the same presence-flag scheme as FirebaseDNS.
 */
package com.velbevel.devplayer.firebase.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("fields")
    var fields: Fields? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            // Reads the int flag first. Only a nonzero flag lets Fields.CREATOR read the bytes
            // that follow, which matches writeToParcel.
            override fun createFromParcel(parcel: Parcel): User =
                User(
                    if (parcel.readInt() == 0) null else Fields.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val item: Fields? = fields
        if (item == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0
}
