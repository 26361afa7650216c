/*
 * Holds one series episode parsed by Gson from JSON keys such as episode_num and season, and lets
 * it travel between Android components as a Parcelable. Objects are created through the empty
 * primary constructor and then filled in by assigning properties. The Parcel constructor and
 * writeToParcel both follow their own field order, not the order of the declarations. They must
 * stay in step with each other. Adding a field means adding it at the same position in both.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class EpisodeSeasonModel() : Parcelable {
    /**
     * The type is nullable but starts at 0. A JSON null can still set it to null, and the parcel
     * keeps that null.
     */
    @SerializedName("id")
    var id: Int? = 0


    @SerializedName("series_id")
    var seriesId: String? = ""


    /**
     * Not nullable. When the parcel returns a null here, it is replaced with an empty string.
     */
    @SerializedName("userid")
    var userId: String = ""

    @SerializedName("episode_num")
    var episodeNumber: String = ""

    @SerializedName("title")
    var title: String? = null

    @SerializedName("container_extension")
    var containerExtension: String? = null

    @SerializedName("added")
    var added: String? = null

    @SerializedName("movie_image")
    var movieimage: String? = null

    @SerializedName("plot")
    var plot: String? = null

    @SerializedName("cast")
    var cast: String? = null

    @SerializedName("releasedate")
    var releasedate: String? = null

    @SerializedName("rating")
    var rating: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("duration")
    var duration: String? = null

    /**
     * Has no SerializedName, so Gson matches it by its property name, image.
     */
    var image: String? = null

    @SerializedName("category_id")
    var categoryId: String? = null

    @SerializedName("backdrop_path")
    var backdropPath: String? = null

    /**
     * Stays at 0 when the JSON has no watchtime key.
     */
    @SerializedName("watchtime")
    var watchTime:Long = 0

    /**
     * The private setter means only code inside this class can assign it. It is not part of the
     * parcel.
     */
    var description:String? = null
        private set

    @SerializedName("season")
    var seasonNumber: Int? = null

    /**
     * Runs the empty constructor first so every default is in place, then overwrites the fields in
     * the order writeToParcel wrote them.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        title = parcel.readString()
        containerExtension = parcel.readString()
        added = parcel.readString()
        movieimage = parcel.readString()
        plot = parcel.readString()
        cast = parcel.readString()
        releasedate = parcel.readString()
        rating = parcel.readString()
        name = parcel.readString()
        duration = parcel.readString()
        image = parcel.readString()
        categoryId = parcel.readString()
        backdropPath = parcel.readString()
        watchTime = parcel.readLong()
        // A null season is written as a tagged value, so it reads back as null instead of 0.
        seasonNumber = parcel.readValue(Int::class.java.classLoader) as? Int
        seriesId = parcel.readString()
        // The Elvis fallback keeps these non-null properties valid when the string read back is
        // null.
        userId = parcel.readString() ?: ""
        episodeNumber = parcel.readString() ?: ""
    }

    /**
     * The order here sets the layout of the parcel. It runs id, title, and the media fields, then
     * watchTime, seasonNumber, seriesId, userId and episodeNumber last.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeString(containerExtension)
        parcel.writeString(added)
        parcel.writeString(movieimage)
        parcel.writeString(plot)
        parcel.writeString(cast)
        parcel.writeString(releasedate)
        parcel.writeString(rating)
        parcel.writeString(name)
        parcel.writeString(duration)
        parcel.writeString(image)
        parcel.writeString(categoryId)
        parcel.writeString(backdropPath)
        parcel.writeLong(watchTime)
        parcel.writeValue(seasonNumber)
        parcel.writeString(seriesId)
        parcel.writeString(userId)
        parcel.writeString(episodeNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EpisodeSeasonModel> {
        override fun createFromParcel(parcel: Parcel): EpisodeSeasonModel {
            return EpisodeSeasonModel(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for Parcelable arrays.
         */
        override fun newArray(size: Int): Array<EpisodeSeasonModel?> {
            return arrayOfNulls(size)
        }
    }


}
