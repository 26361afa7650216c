/*
 * Holds server fields that Gson fills from JSON keys such as "url", "port" and "timestamp_now",
 * and makes them Parcelable. The order of writes in writeToParcel must match the order of reads in
 * createFromParcel. That order differs from declaration order, since serverId comes second. Every
 * field but serverId may be null.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ServerInfo() : Parcelable {
    @SerializedName("url")
    var url: String? = null

    @SerializedName("port")
    var port: String? = null

    @SerializedName("https_port")
    var httpsPort: String? = null

    @SerializedName("server_protocol")
    var serverProtocol: String? = null

    @SerializedName("rtmp_port")
    var rtmpPort: String? = null

    @SerializedName("timezone")
    var timezone: String? = null

    @SerializedName("timestamp_now")
    var timestampNow: Int? = null

    @SerializedName("time_now")
    var timeNow: String? = null

    @SerializedName("process")
    var process: Boolean? = null

    /**
     * Never null: it defaults to empty, and a null read from a parcel also becomes empty.
     */
    @SerializedName("Id")
    var serverId = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(serverId)
        parcel.writeString(port)
        parcel.writeString(httpsPort)
        parcel.writeString(serverProtocol)
        parcel.writeString(rtmpPort)
        parcel.writeString(timezone)
        // writeValue stores a type tag with the boxed Int and Boolean, so a null survives the
        // round trip, which writeInt could not carry.
        parcel.writeValue(timestampNow)
        parcel.writeString(timeNow)
        parcel.writeValue(process)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServerInfo> = object : Parcelable.Creator<ServerInfo> {
            override fun createFromParcel(parcel: Parcel): ServerInfo {
                val info = ServerInfo()
                info.url = parcel.readString()
                info.serverId = parcel.readString() ?: ""
                info.port = parcel.readString()
                info.httpsPort = parcel.readString()
                info.serverProtocol = parcel.readString()
                info.rtmpPort = parcel.readString()
                info.timezone = parcel.readString()
                // The as? cast yields null both for a stored null and for a value of any other
                // type.
                info.timestampNow = parcel.readValue(Int::class.java.classLoader) as? Int
                info.timeNow = parcel.readString()
                info.process = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
                return info
            }

            override fun newArray(size: Int): Array<ServerInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
