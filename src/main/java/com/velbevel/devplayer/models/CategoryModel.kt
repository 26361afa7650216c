/*
 * Describes a category with its id, name, type, selection state, order, description, owning user
 * id and three integer type flags. Gson maps the id, name, type and user id from snake_case keys,
 * and the other fields use their property names. Equality looks only at categoryId. The parcel
 * order differs from the constructor order, so CREATOR assigns the properties one by one.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CategoryModel(
    @SerializedName("category_id")
    var categoryId: String? = null,
    @SerializedName("category_name")
    var categoryName: String? = null,
    @SerializedName("category_type")
    var categoryType: String? = null,
    var isSelected: Boolean = false,
    var order: Int = 0,
    var description: String? = "",
    @SerializedName("userid")
    var userId: String = "",
    var isLive: Int = 0,
    var isMovie: Int = 0,
    var isSeries: Int = 0
    ) : Parcelable {
    /** A copy of this category with the parental list's type flag set (ParentalCategoryFragment.itemResponse). */
    fun copy(isLive: Int = this.isLive, isMovie: Int = this.isMovie, isSeries: Int = this.isSeries): CategoryModel =
        CategoryModel(categoryId, categoryName, categoryType, isSelected, order, description, userId, isLive, isMovie, isSeries)

    companion object {
        /** Creates a CategoryModel from a parcel. */
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryModel> =
            object : Parcelable.Creator<CategoryModel> {
                // Starts from a default instance and overwrites each field in the exact order
                // writeToParcel writes them: the three strings and the selection byte, then
                // description and userId, then the four ints.
                override fun createFromParcel(parcel: Parcel): CategoryModel {
                    return CategoryModel().apply {
                        categoryId = parcel.readString()
                        categoryName = parcel.readString()
                        categoryType = parcel.readString()
                        isSelected = parcel.readByte() != 0.toByte()
                        description = parcel.readString()
                        // A null userId read back becomes "-1", because the property cannot hold
                        // null.
                        userId = parcel.readString() ?: "-1"
                        order = parcel.readInt()
                        isLive = parcel.readInt()
                        isMovie = parcel.readInt()
                        isSeries = parcel.readInt()
                    }
                }

                override fun newArray(size: Int): Array<CategoryModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing javaClass rules out null and any subclass instance, so equality holds only
        // between exact CategoryModel objects.
        if (other?.javaClass != CategoryModel::class.java) {
            return false
        }
        // Two categories with the same categoryId are equal even when their names or flags differ.
        // Two categories with null ids also compare equal.
        return categoryId == (other as CategoryModel?)!!.categoryId
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        parcel.writeString(categoryName)
        parcel.writeString(categoryType)
        parcel.writeByte((if (isSelected) 1 else 0).toByte())
        parcel.writeString(description)
        parcel.writeString(userId)
        parcel.writeInt(order)
        parcel.writeInt(isLive)
        parcel.writeInt(isMovie)
        parcel.writeInt(isSeries)
    }

    override fun describeContents(): Int {
        return 0
    }
}
