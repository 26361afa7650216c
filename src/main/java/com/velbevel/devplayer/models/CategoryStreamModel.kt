/*
 * Pairs a StreamDataModel with a CategoryModel and can only be built from a Parcel. The property
 * initializers read the stream first and then the category, which must match the order
 * writeToParcel writes them.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable

class CategoryStreamModel(
    parcel: Parcel
) : Parcelable {
    var streamData: StreamDataModel? =
        parcel.readParcelable(StreamDataModel::class.java.classLoader)
    var category: CategoryModel? = parcel.readParcelable(CategoryModel::class.java.classLoader)

    /**
     * Naming the companion CREATOR exposes it as the static field that Parcelable looks up.
     */
    companion object CREATOR : Parcelable.Creator<CategoryStreamModel> {
        override fun createFromParcel(parcel: Parcel): CategoryStreamModel {
            return CategoryStreamModel(parcel)
        }

        override fun newArray(size: Int): Array<CategoryStreamModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(streamData, flags)
        parcel.writeParcelable(category, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
