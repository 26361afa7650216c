/*
 * Rebuilds ActivationCodeModel from a Parcel, reading six strings and then two ints in the order
 * writeToParcel wrote them.
 */
package com.velbevel.devplayer.models.codeactivator

import android.os.Parcel
import android.os.Parcelable

open class ActivationCodeModelCreator : Parcelable.Creator<ActivationCodeModel> {
    override fun createFromParcel(parcel: Parcel): ActivationCodeModel {
        // Arguments follow the constructor order; a nonzero int reads as true, so 1 gives true and
        // 0 gives false.
        return ActivationCodeModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )
    }

    override fun newArray(size: Int): Array<ActivationCodeModel?> {
        return arrayOfNulls(size)
    }
}
