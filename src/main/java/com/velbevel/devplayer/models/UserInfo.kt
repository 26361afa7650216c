/*
 * Holds the account fields that Gson reads from the user_info JSON object and copies them across a
 * Parcel. writeToParcel and UserInfoCreator.createFromParcel share one sequence that differs from
 * declaration order, so both must change together.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UserInfo() : Parcelable {

    @SerializedName("username")
    var username: String? = null

    @SerializedName("password")
    var password: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("auth")
    var auth: Int? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("exp_date")
    var expDate: String? = null

    @SerializedName("is_trial")
    var isTrial: String? = null

    @SerializedName("active_cons")
    var activeConnections: String? = null

    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("max_connections")
    var maxConnections: String? = null

    @SerializedName("allowed_output_formats")
    var allowedOutputFormats: ArrayList<String>? = null

    /**
     * This field is non-null with an empty default, and a null read from a parcel is also turned
     * into "".
     */
    @SerializedName("id")
    var accountId: String = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        // accountId is written second, right after username, rather than last as declared, and
        // createFromParcel reads it from that same slot.
        parcel.writeString(accountId)
        parcel.writeString(password)
        parcel.writeString(message)
        // writeValue keeps a null auth as null, and the safe cast on read yields null for it
        // instead of throwing.
        parcel.writeValue(auth)
        parcel.writeString(status)
        parcel.writeString(expDate)
        parcel.writeString(isTrial)
        parcel.writeString(activeConnections)
        parcel.writeString(createdAt)
        parcel.writeString(maxConnections)
        // writeStringList writes a null list as a length of -1, which createStringArrayList turns
        // back into null, so null and empty lists stay distinct.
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
