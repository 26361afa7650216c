/*
 * Holds the current and next programme names and times as strings, plus a progress percentage, for
 * a guide entry. It parcels the four strings and then the int, and CREATOR reads them back in the
 * same order. equals and hashCode are written by hand over all five fields and agree with each
 * other.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable

data class EPGDataModel(
    val currentProgramName: String,
    val nextProgramName: String,
    val currentProgramTime: String,
    val nextProgramTime: String,
    val progressPercentage: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EPGDataModel> =
            object : Parcelable.Creator<EPGDataModel> {
                override fun createFromParcel(parcel: Parcel): EPGDataModel =
                    EPGDataModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt()
                    )

                override fun newArray(size: Int): Array<EPGDataModel?> = arrayOfNulls(size)
            }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currentProgramName)
        out.writeString(nextProgramName)
        out.writeString(currentProgramTime)
        out.writeString(nextProgramTime)
        out.writeInt(progressPercentage)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EPGDataModel) {
            return false
        }
        if (currentProgramName != other.currentProgramName) {
            return false
        }
        if (nextProgramName != other.nextProgramName) {
            return false
        }
        if (currentProgramTime != other.currentProgramTime) {
            return false
        }
        if (nextProgramTime != other.nextProgramTime) {
            return false
        }
        if (progressPercentage != other.progressPercentage) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running result by 31 and adds the next field. For example, a
        // progress of 40 adds 40 to the last product. Overflow wraps around, as Int arithmetic
        // does.
        var result: Int = currentProgramName.hashCode()
        result = result * 31 + nextProgramName.hashCode()
        result = result * 31 + currentProgramTime.hashCode()
        result = result * 31 + nextProgramTime.hashCode()
        result = result * 31 + progressPercentage
        return result
    }
}
