/*
 * Carries one optional apidns string that Gson fills from the JSON key of the same name, and that
 * Android components can pass to each other as a Parcelable.
 */
package com.velbevel.devplayer.models.codeactivator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PanelModel(
    @SerializedName("apidns")
    var apidns: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     *  Write all parcel
     *  @param parcel   Parcel
     *  @param flags    Int
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This is the only value written, and createFromParcel reads back that same single slot,
        // so a null apidns comes back as null.
        parcel.writeString(apidns)
    }

    companion object CREATOR : Parcelable.Creator<PanelModel> {
        override fun createFromParcel(parcel: Parcel): PanelModel {
            return PanelModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<PanelModel?> {
            return arrayOfNulls(size)
        }
    }


}
