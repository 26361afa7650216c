/*
 * Holds one VPN entry's fields and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the eight fields in a fixed order, and ParcelCreator reads them back in
 * exactly that order, so both sequences must change together.
 */
package com.velbevel.devplayer.vpn.models

import android.os.Parcel
import android.os.Parcelable

class VpnModel() : Parcelable {

    var id: Int = 0
    var name: String = ""
    var server: String = ""
    var username: String = ""
    var password: String = ""
    var config: String = ""
    var port: Int = 0
    var flag: String = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(this.id)
        parcel.writeString(this.name)
        parcel.writeString(this.server)
        parcel.writeString(this.username)
        parcel.writeString(this.password)
        parcel.writeString(this.config)
        parcel.writeInt(this.port)
        parcel.writeString(this.flag)
    }

    override fun describeContents(): Int = 0

    class ParcelCreator : Parcelable.Creator<VpnModel> {
        override fun createFromParcel(parcel: Parcel): VpnModel {
            return VpnModel().apply {
                id = parcel.readInt()
                // A null string read from the parcel becomes an empty string, so every string
                // field stays non-null after restore.
                name = parcel.readString() ?: ""
                server = parcel.readString() ?: ""
                username = parcel.readString() ?: ""
                password = parcel.readString() ?: ""
                config = parcel.readString() ?: ""
                port = parcel.readInt()
                flag = parcel.readString() ?: ""
            }
        }

        override fun newArray(size: Int): Array<VpnModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
