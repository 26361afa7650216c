/*
 * Wraps one optional StringValue under the JSON key "dns" and carries it through a Parcel.
 * writeToParcel writes a presence flag before the nested value. CREATOR reads that flag first, so
 * both sides must keep the same order.
 */
package com.velbevel.devplayer.firebase.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FirebaseDNS(
    @SerializedName("dns")
    var dns: StringValue? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirebaseDNS> = object : Parcelable.Creator<FirebaseDNS> {
            override fun createFromParcel(parcel: Parcel): FirebaseDNS =
                FirebaseDNS(
                    if (parcel.readInt() == 0) null else StringValue.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<FirebaseDNS?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val item: StringValue? = dns
        // A 0 flag alone marks a missing value. A 1 flag is followed by the StringValue's own
        // data.
        if (item == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0
}
