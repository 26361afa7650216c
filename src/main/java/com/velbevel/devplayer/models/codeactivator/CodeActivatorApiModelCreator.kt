/*
 * Unpacks CodeActivatorApiModel from a Parcel by handing the Parcel to the model's Parcel
 * constructor.
 */
package com.velbevel.devplayer.models.codeactivator

import android.os.Parcel
import android.os.Parcelable

open class CodeActivatorApiModelCreator : Parcelable.Creator<CodeActivatorApiModel> {
    override fun createFromParcel(parcel: Parcel): CodeActivatorApiModel {
        return CodeActivatorApiModel(parcel)
    }

    /**
     * Returns a null-filled array of the requested size.
     */
    override fun newArray(size: Int): Array<CodeActivatorApiModel?> {
        return arrayOfNulls(size)
    }
}
