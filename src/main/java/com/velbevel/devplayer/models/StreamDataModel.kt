/*
 * Holds one stream entry that Gson fills from JSON, with each annotated field taking the key named
 * in its @SerializedName, and passes it between Android components as a Parcelable. writeToParcel
 * and StreamDataModelCreator.createFromParcel walk the same fields in the same order, so the two
 * must be edited together. equals and hashCode compare only name and streamId, and
 * isLplayerPackage sorts the entry by its sourceUrl.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The class has a no-argument constructor, so Gson creates it through that constructor and the
 * field initialisers below stay in place for any key the JSON omits.
 */
class StreamDataModel() : Parcelable {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("stream_type")
    var streamType: String? = null

    @SerializedName("stream_id")
    var streamId: String? = ""

    @SerializedName("stream_icon")
    var streamIcon: String? = null

    @SerializedName("added")
    var added: String? = null

    @SerializedName("container_extension")
    var containerExtension: String? = null

    @SerializedName("plot")
    var plot: String? = null

    @SerializedName("cast")
    var cast: String? = null

    @SerializedName("director")
    var director: String? = null

    @SerializedName("genre")
    var genre: String? = null

    @SerializedName("releaseDate")
    var releaseDate: String? = null

    @SerializedName("rating")
    var rating: String? = null

    @SerializedName("rating_5based")
    var rating5Based: String? = null

    @SerializedName("youtube_trailer")
    var youtubeTrailer: String? = null

    @SerializedName("actors")
    var actors: String? = null

    @SerializedName("num")
    var num: Int = 0

    @SerializedName("cover_big")
    var coverBig: String? = null

    @SerializedName("cover")
    var cover: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("duration")
    var duration: String? = null

    @SerializedName("movie_image")
    var movieImage: String? = null

    @SerializedName("category_id")
    var categoryId: String? = null

    @SerializedName("epg_channel_id")
    var epgChannelId: String? = null

    @SerializedName("category_name")
    var categoryName: String? = null

    var categoryTitle: String? = null

    @SerializedName("series_id")
    var seriesId: String? = ""

    @SerializedName("last_modified")
    var lastModified: String? = null

    @SerializedName("tv_archive")
    var tvArchive: String? = "0"

    @SerializedName("watchtime")
    var watchtime: String? = "0"

    @SerializedName("playlist_category_id")
    var playlistCategoryId: String? = null

    @SerializedName("userid")
    var userId: String = ""

    var sourceUrl: String? = null

    /**
     * sortIndex is parcelled with writeInt, but tag is never written, so a copy rebuilt from a
     * parcel always has tag 0.
     */
    var sortIndex: Int = 0
    var tag: Int = 0

    /**
     * The order here is the contract with createFromParcel, which reads values back by position.
     * Adding, removing or moving a line on one side only shifts every later value into the wrong
     * field. userId is written last even though it is declared before sourceUrl.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null name or streamIcon is written as an empty string, so after a round trip it comes
        // back as "" rather than null.
        parcel.writeString(name ?: "")
        parcel.writeString(streamType)
        parcel.writeString(streamId)
        parcel.writeString(streamIcon ?: "")
        parcel.writeString(added)
        parcel.writeString(containerExtension)
        parcel.writeString(plot)
        parcel.writeString(cast)
        parcel.writeString(director)
        parcel.writeString(genre)
        parcel.writeString(releaseDate)
        parcel.writeString(rating)
        parcel.writeString(rating5Based)
        parcel.writeString(youtubeTrailer)
        parcel.writeString(actors)
        // writeValue stores a type tag with the Int, and readValue uses it to return a boxed value
        // for the cast in createFromParcel.
        parcel.writeValue(num)
        parcel.writeString(coverBig)
        parcel.writeString(cover)
        parcel.writeString(description)
        parcel.writeString(duration)
        parcel.writeString(movieImage)
        parcel.writeString(categoryId)
        parcel.writeString(epgChannelId)
        parcel.writeString(categoryName)
        parcel.writeString(categoryTitle)
        parcel.writeString(seriesId)
        parcel.writeString(lastModified)
        parcel.writeString(tvArchive)
        parcel.writeString(watchtime)
        parcel.writeString(playlistCategoryId)
        parcel.writeString(sourceUrl)
        parcel.writeInt(sortIndex)
        parcel.writeString(userId)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "StreamDataModel:{tvArchive=$tvArchive, epg_channel_id=$epgChannelId}"
    }

    /**
     * Two entries are equal only when the runtime class is exactly StreamDataModel and both
     * streamId and name match. All other fields are ignored, so two items with streamId "12" and
     * name "A" but different categoryId compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other?.javaClass != StreamDataModel::class.java)
            return false
        other as StreamDataModel

        if (streamId != other.streamId)
            return false
        if (name != other.name)
            return false

        return true
    }

    /**
     * Mixes the same two fields that equals uses, as 31 * name.hashCode() + streamId.hashCode(),
     * with 0 for a null field. Both fields are mutable, so changing one while the object sits in a
     * hash set or serves as a map key leaves it filed under the old hash.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (streamId?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns true when sourceUrl is null or empty, or when it equals the fixed package name,
     * ignoring case.
     */
    fun isLplayerPackage(): Boolean {
        return sourceUrl.isNullOrEmpty() || sourceUrl!!.equals(
            "com.lplay.lplayer", true
        )
    }

    companion object {
        @JvmField
        val CREATOR = StreamDataModelCreator()
    }

    class StreamDataModelCreator : Parcelable.Creator<StreamDataModel> {
        override fun createFromParcel(parcel: Parcel): StreamDataModel {
            return StreamDataModel().apply {
                name = parcel.readString() ?: ""
                streamType = parcel.readString()
                streamId = parcel.readString()
                streamIcon = parcel.readString()
                added = parcel.readString()
                containerExtension = parcel.readString()
                plot = parcel.readString()
                cast = parcel.readString()
                director = parcel.readString()
                genre = parcel.readString()
                releaseDate = parcel.readString()
                rating = parcel.readString()
                rating5Based = parcel.readString()
                youtubeTrailer = parcel.readString()
                actors = parcel.readString()
                // This non-null cast expects the Int that writeValue put at this position, and a
                // mismatched field order makes it throw.
                num = parcel.readValue(Int::class.java.classLoader) as Int
                coverBig = parcel.readString()
                cover = parcel.readString()
                description = parcel.readString()
                duration = parcel.readString()
                movieImage = parcel.readString()
                categoryId = parcel.readString()
                epgChannelId = parcel.readString()
                categoryName = parcel.readString()
                categoryTitle = parcel.readString()
                seriesId = parcel.readString()
                lastModified = parcel.readString()
                tvArchive = parcel.readString()
                watchtime = parcel.readString()
                // playlistCategoryId, sourceUrl and userId turn a null read into "", so null
                // values in these fields do not survive a round trip.
                playlistCategoryId = parcel.readString() ?: ""
                sourceUrl = parcel.readString() ?: ""
                sortIndex = parcel.readInt()
                userId = parcel.readString() ?: ""
            }
        }

        override fun newArray(size: Int): Array<StreamDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
