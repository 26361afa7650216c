/*
 * Pairs a UserInfo with a ServerInfo, which Gson fills from the user_info and server_info keys,
 * and passes the pair through a Parcel by nesting each object's own parcelable form.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UserAuthModelClass() : Parcelable {

    @SerializedName("user_info")
    var userInfo: UserInfo? = null

    @SerializedName("server_info")
    var serverInfo: ServerInfo? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the class name before the content, or a null marker, so
        // readParcelable with the matching class loader rebuilds each object or keeps a null as
        // null. Writes and reads must stay in the same order.
        parcel.writeParcelable(userInfo, flags)
        parcel.writeParcelable(serverInfo, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = UserAuthCreator()
    }

    class UserAuthCreator : Parcelable.Creator<UserAuthModelClass> {
        override fun createFromParcel(parcel: Parcel): UserAuthModelClass {
            return UserAuthModelClass().apply {
                userInfo = parcel.readParcelable(UserInfo::class.java.classLoader)
                serverInfo = parcel.readParcelable(ServerInfo::class.java.classLoader)
            }
        }

        override fun newArray(size: Int): Array<UserAuthModelClass?> {
            return arrayOfNulls(size)
        }
    }
}
