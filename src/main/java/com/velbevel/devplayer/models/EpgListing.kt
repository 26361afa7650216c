/*
 * Holds one programme-guide entry parsed from JSON by Gson, with extra fields for guide data
 * marked as external, and can be passed between Android components as a Parcelable. The writer and
 * the Parcel constructor must visit the same sixteen properties in the same order and with the
 * same read and write calls. If one side changes, every later field is read from the wrong
 * position.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class, because Gson finds the fields by
 * reflection.
 */
@Keep
data class EpgListing(

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("epg_id")
    var epgId: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("lang")
    var lang: String? = null,

    @SerializedName("start")
    var start : String? = null,

    @SerializedName("end")
    var end : String? = null,

    @SerializedName("description")
    var description : String? = null,

    @SerializedName("channel_id")
    var channelId: String? = null,

    @SerializedName("start_timestamp")
    var startTimestamp: String? = null,

    @SerializedName("stop_timestamp")
    var stopTimestamp: String? = null,

    @SerializedName("has_archive")
    var hasArchive: Int? = null,

    var isExternalEpg: Boolean = false,

    var externalStartTimeStamp: Long = 0,

    var externalStopTimeStamp: Long = 0,

    var startT: String? = null,

    var endT: String? = null


): Parcelable{

    /**
     * Reads the fields back in the order writeToParcel writes them, passing them to the primary
     * constructor by position. hasArchive is read with readValue, so a null written earlier stays
     * null instead of turning into 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Prints all sixteen properties in the order they are declared, including the four with no
     * JSON key.
     */
    override fun toString(): String {
        return "EpgListing(id=$id, epgId=$epgId, title=$title, lang=$lang, start=$start, end=$end, description=$description, channelId=$channelId, startTimestamp=$startTimestamp, stopTimestamp=$stopTimestamp, hasArchive=$hasArchive, isExternalEpg=$isExternalEpg, externalStartTimeStamp=$externalStartTimeStamp, externalStopTimeStamp=$externalStopTimeStamp, startT=$startT, endT=$endT)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(epgId)
        parcel.writeString(title)
        parcel.writeString(lang)
        parcel.writeString(start)
        parcel.writeString(end)
        parcel.writeString(description)
        parcel.writeString(channelId)
        parcel.writeString(startTimestamp)
        parcel.writeString(stopTimestamp)
        // writeValue stores a type tag along with the value, so a null hasArchive survives the
        // round trip. writeInt could not hold a null.
        parcel.writeValue(hasArchive)
        // The Boolean is stored as a single byte: true becomes 1 and false becomes 0. On reading,
        // any nonzero byte counts as true.
        parcel.writeByte(if (isExternalEpg) 1 else 0)
        parcel.writeLong(externalStartTimeStamp)
        parcel.writeLong(externalStopTimeStamp)
        parcel.writeString(startT)
        parcel.writeString(endT)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through the static CREATOR name when it unparcels an
     * EpgListing.
     */
    companion object CREATOR : Parcelable.Creator<EpgListing> {
        override fun createFromParcel(parcel: Parcel): EpgListing {
            return EpgListing(parcel)
        }

        override fun newArray(size: Int): Array<EpgListing?> {
            return arrayOfNulls(size)
        }
    }

}
