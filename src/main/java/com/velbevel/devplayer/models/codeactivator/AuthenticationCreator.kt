/*
 * Unparcels Authentication by reading the int its writeToParcel writes and returning a new
 * instance.
 */
package com.velbevel.devplayer.models.codeactivator

import android.os.Parcel
import android.os.Parcelable

open class AuthenticationCreator : Parcelable.Creator<Authentication> {
    override fun createFromParcel(parcel: Parcel): Authentication {
        // The read advances the Parcel past that int so later data stays aligned; the value itself
        // is unused.
        parcel.readInt()
        return Authentication()
    }

    override fun newArray(size: Int): Array<Authentication?> {
        return arrayOfNulls(size)
    }
}
