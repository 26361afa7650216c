/*
 * Holds a code activation result, six strings plus two flags, and writes it to a Parcel that
 * ActivationCodeModelCreator reads back in the same order, so a field added or moved here must be
 * changed there too.
 */
package com.velbevel.devplayer.models.codeactivator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ActivationCodeModel(
    var status: String? = null,
    var msg: String? = null,
    var username: String? = null,
    var login: String? = null,
    var password: String? = null,
    var url: String? = null,
    var isSmartCodeActivator: Boolean = false,
    var isFailed: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeString(msg)
        dest.writeString(username)
        dest.writeString(login)
        dest.writeString(password)
        dest.writeString(url)
        // Flags go out as ints; true becomes 1, which the creator maps back through != 0.
        dest.writeInt((if (isSmartCodeActivator) 1 else 0))
        dest.writeInt((if (isFailed) 1 else 0))
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivationCodeModel> = ActivationCodeModelCreator()
    }

}
