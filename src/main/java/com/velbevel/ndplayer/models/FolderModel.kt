/*
 * Holds one folder's name, path, id, item count, full path and type, all defaulting to empty or
 * zero. It implements Parcelable so it can be passed in Intents and Bundles.
 */
package com.velbevel.ndplayer.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class FolderModel(
    var folderName: String = "",
    var folderPath: String = "",
    var folderId: String = "",
    var totalItem: Int = 0,
    var completePath: String = "",
    var type: String = ""
) : Parcelable {
    /**
     * Reads the values back in the exact order writeToParcel writes them: three strings, an int,
     * then two strings. Changing the order on one side alone shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(folderName)
        parcel.writeString(folderPath)
        parcel.writeString(folderId)
        parcel.writeInt(totalItem)
        parcel.writeString(completePath)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FolderModel> {
        override fun createFromParcel(parcel: Parcel): FolderModel {
            return FolderModel(parcel)
        }

        override fun newArray(size: Int): Array<FolderModel?> {
            return arrayOfNulls(size)
        }
    }

}
