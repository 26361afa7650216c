package com.velbevel.ndplayer.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.File

@Keep
data class FileModel(
    var id: String = "",
    var name: String = "",
    var path: String? = null,
    var duration: String = "",
    var type: String = "",
    var folderName: String = "",
    var folderId: String = "",
    var watchTime: Long = 0,
    var length: String? = null
) : Parcelable {

    var file: File? = null

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()
    ) {
        file = path?.let { File(it) }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeString(duration)
        parcel.writeString(type)
        parcel.writeString(folderName)
        parcel.writeString(folderId)
        parcel.writeLong(watchTime)
        parcel.writeString(length)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FileModel> {
        override fun createFromParcel(parcel: Parcel): FileModel {
            return FileModel(parcel)
        }

        override fun newArray(size: Int): Array<FileModel?> {
            return arrayOfNulls(size)
        }
    }
}
