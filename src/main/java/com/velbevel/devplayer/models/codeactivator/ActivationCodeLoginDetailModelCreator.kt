/*
 * Unpacks ActivationCodeLoginDetailModel from a Parcel by handing the Parcel to the model's Parcel
 * constructor.
 */
package com.velbevel.devplayer.models.codeactivator

import android.os.Parcel
import android.os.Parcelable

open class ActivationCodeLoginDetailModelCreator : Parcelable.Creator<ActivationCodeLoginDetailModel> {
    override fun createFromParcel(parcel: Parcel): ActivationCodeLoginDetailModel {
        return ActivationCodeLoginDetailModel(parcel)
    }

    /**
     * Returns an array of the given size with every slot null.
     */
    override fun newArray(size: Int): Array<ActivationCodeLoginDetailModel?> {
        return arrayOfNulls(size)
    }
}
