/*
 * Unpacks CodeActivatorResponseModel from a Parcel through its Parcel constructor, which also
 * rebuilds the nested login details.
 */
package com.velbevel.devplayer.models.codeactivator

import android.os.Parcel
import android.os.Parcelable

open class CodeActivatorResponseModelCreator : Parcelable.Creator<CodeActivatorResponseModel> {
    override fun createFromParcel(parcel: Parcel): CodeActivatorResponseModel {
        return CodeActivatorResponseModel(parcel)
    }

    /**
     * All slots start null.
     */
    override fun newArray(size: Int): Array<CodeActivatorResponseModel?> {
        return arrayOfNulls(size)
    }
}
