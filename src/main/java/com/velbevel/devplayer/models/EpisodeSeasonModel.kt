package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import da.b_2

@Keep
class EpisodeSeasonModel() : Parcelable {
    @b_2("id")
    var id: Int? = 0


    @b_2("series_id")
    var seriesId: String? = ""


    @b_2("userid")
    var userId: String = ""

    @b_2("episode_num")
    var episodeNumber: String = ""

    @b_2("title")
    var title: String? = null

    @b_2("container_extension")
    var containerExtension: String? = null

    @b_2("added")
    var added: String? = null

    @b_2("movie_image")
    var movieimage: String? = null

    @b_2("plot")
    var plot: String? = null

    @b_2("cast")
    var cast: String? = null

    @b_2("releasedate")
    var releasedate: String? = null

    @b_2("rating")
    var rating: String? = null

    @b_2("name")
    var name: String? = null

    @b_2("duration")
    var duration: String? = null

    var image: String? = null

    @b_2("category_id")
    var categoryId: String? = null

    @b_2("backdrop_path")
    var backdropPath: String? = null

    @b_2("watchtime")
    var watchTime:Long = 0

    var description:String? = null
        private set

    @b_2("season")
    var seasonNumber: Int? = null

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
        seasonNumber = parcel.readValue(Int::class.java.classLoader) as? Int
        seriesId = parcel.readString()
        userId = parcel.readString() ?: ""
        episodeNumber = parcel.readString() ?: ""
    }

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

        override fun newArray(size: Int): Array<EpisodeSeasonModel?> {
            return arrayOfNulls(size)
        }
    }


}
