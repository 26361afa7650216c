/*
 * Holds one optional FirebaseDNS value, read by Gson under the JSON key "fields". It is
 * Parcelable: a presence flag comes first, then the value's own parceled contents when present.
 */
package com.velbevel.devplayer.firebase.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FirePanelResponse(@SerializedName("fields") var fields: FirebaseDNS? = null) :
    Parcelable {

    /**
     * A null value writes only a single 0. A present one writes 1, then the value's contents.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        fields?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirePanelResponse> = object : Parcelable.Creator<FirePanelResponse> {
            // Reads the flag first; a nonzero flag hands the rest to FirebaseDNS.CREATOR, while 0
            // gives a response whose fields is null.
            override fun createFromParcel(parcel: Parcel): FirePanelResponse {
                return FirePanelResponse(
                    parcel.readInt().takeIf { it != 0 }?.let { FirebaseDNS.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<FirePanelResponse?> {
                return arrayOfNulls(size)
            }
        }
    }


}
