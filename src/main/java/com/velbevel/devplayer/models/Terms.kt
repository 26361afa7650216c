/*
 * Parcelable holder for three nullable strings. @Keep stops the class and its members from being
 * stripped or renamed when the build shrinks code.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Terms(
    var pack : String? = null,
    var p3: String? = null,
    var p0: String? = null

) : Parcelable {

    override fun toString(): String {
        return "Terms(pack=$pack, p3=$p3, p0=$p0)"
    }

    override fun describeContents(): Int = 0

    /**
     * Writes pack, p3 and p0 in constructor order, and createFromParcel reads them back by
     * position into the same parameters. Null values survive the trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(pack)
        writeString(p3)
        writeString(p0)
    }

    class TermsCreator : Parcelable.Creator<Terms> {
        override fun createFromParcel(parcel: Parcel): Terms {
            return Terms(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Terms?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Terms> = TermsCreator()
    }
}
