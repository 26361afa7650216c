package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import da.b_2

class UserInfo() : Parcelable {

    @b_2("username")
    var username: String? = null

    @b_2("password")
    var password: String? = null

    @b_2("message")
    var message: String? = null

    @b_2("auth")
    var auth: Int? = null

    @b_2("status")
    var status: String? = null

    @b_2("exp_date")
    var expDate: String? = null

    @b_2("is_trial")
    var isTrial: String? = null

    @b_2("active_cons")
    var activeConnections: String? = null

    @b_2("created_at")
    var createdAt: String? = null

    @b_2("max_connections")
    var maxConnections: String? = null

    @b_2("allowed_output_formats")
    var allowedOutputFormats: ArrayList<String>? = null

    @b_2("id")
    var accountId: String = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(accountId)
        parcel.writeString(password)
        parcel.writeString(message)
        parcel.writeValue(auth)
        parcel.writeString(status)
        parcel.writeString(expDate)
        parcel.writeString(isTrial)
        parcel.writeString(activeConnections)
        parcel.writeString(createdAt)
        parcel.writeString(maxConnections)
        parcel.writeStringList(allowedOutputFormats)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = UserInfoCreator()
    }

    class UserInfoCreator : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo().apply {
                username = parcel.readString()
                accountId = parcel.readString() ?: ""
                password = parcel.readString()
                message = parcel.readString()
                auth = parcel.readValue(Int::class.java.classLoader) as? Int
                status = parcel.readString()
                expDate = parcel.readString()
                isTrial = parcel.readString()
                activeConnections = parcel.readString()
                createdAt = parcel.readString()
                maxConnections = parcel.readString()
                allowedOutputFormats = parcel.createStringArrayList()
            }
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
