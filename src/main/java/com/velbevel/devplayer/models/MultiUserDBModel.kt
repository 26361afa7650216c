/*
 * Holds a name, a nullable userid, three strings p1 to p3 and a nullable type, and makes them
 * Parcelable. The parcel constructor must read the fields in the same order writeToParcel writes
 * them. It turns a null read for name, p1, p2 or p3 into an empty string.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.util.normalizeUrl

@Keep
class MultiUserDBModel() : Parcelable {
    var name = ""
    var userid : String? = ""
    var p1 = ""
    var p2 = ""
    var p3 = ""
    var type : String? = null

    constructor(parcel: Parcel) : this() {
        name = parcel.readString() ?: ""
        userid = parcel.readString()
        p1 = parcel.readString() ?: ""
        p2 = parcel.readString() ?: ""
        p3 = parcel.readString() ?: ""
        type = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(userid)
        parcel.writeString(p1)
        parcel.writeString(p2)
        parcel.writeString(p3)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Computed on each read by passing p3 through normalizeUrl. It is not stored, so it is never
     * written to the parcel.
     */
    val p31: String
        get() = normalizeUrl(p3)

    companion object CREATOR : Parcelable.Creator<MultiUserDBModel> {
        override fun createFromParcel(parcel: Parcel): MultiUserDBModel {
            return MultiUserDBModel(parcel)
        }

        override fun newArray(size: Int): Array<MultiUserDBModel?> {
            return arrayOfNulls(size)
        }
    }
}
