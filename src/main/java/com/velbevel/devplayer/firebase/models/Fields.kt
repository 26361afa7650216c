/*
 * Holds a set of Gson-mapped settings, each wrapped in a StringValue, BooleanValue or
 * IntegerValue. The Parcelable form is written by hand. The eight StringValue fields each take an
 * int presence flag followed by the value's own contents, and the three other wrappers use
 * writeParcelable. createFromParcel reads the values back positionally, so the write order and the
 * constructor parameter order must stay in step. Adding or reordering a field means changing both
 * places.
 */
package com.velbevel.devplayer.firebase.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Fields(@SerializedName("dns") var dns: StringValue? = null,
                  @SerializedName("p_name") var status: StringValue? = null,
                  @SerializedName("p_name") var pName: StringValue? = null,

                  @SerializedName("pEnd") var pEnd: StringValue? = null,
                  @SerializedName("p3") var p3: StringValue? = null,
                  @SerializedName("mobAdId") var mobAdId: StringValue? = null,
                  @SerializedName("fbAdId") var fbAdId: StringValue? = null,
                  @SerializedName("app_sort") var appSort: StringValue? = null,
                  @SerializedName("isGoogleLol") var isGoogleLol: BooleanValue? = null,
                  @SerializedName("isMediation") var isMediation: BooleanValue? = null,
                  @SerializedName("IsImmediateUpdate") var IsImmediateUpdate: IntegerValue? = null
) :
    Parcelable {

    /**
     * The write order is dns, status, pName, pEnd, p3, mobAdId, fbAdId, appSort. For example, with
     * dns null and status set, the parcel starts 0, then 1, then status's contents.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        dns?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        status?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        pName?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        pEnd?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        p3?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        mobAdId?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        fbAdId?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        appSort?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        // writeParcelable records the object's class as well as its contents, or a null marker, so
        // these three need no presence flag.
        parcel.writeParcelable(isGoogleLol, flags)
        parcel.writeParcelable(isMediation, flags)
        parcel.writeParcelable(IsImmediateUpdate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Fields> = object : Parcelable.Creator<Fields> {
            override fun createFromParcel(parcel: Parcel): Fields {
                // The arguments are matched by position. Each readInt consumes one presence flag:
                // a nonzero flag reads a StringValue, and 0 yields null without touching further
                // data. The last three reads use this class's class loader to resolve the recorded
                // wrapper classes.
                return Fields(
                    parcel.readInt().takeIf { it != 0 }?.let { StringValue.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().takeIf { it != 0 }?.let { StringValue.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().takeIf { it != 0 }?.let { StringValue.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().takeIf { it != 0 }?.let { StringValue.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().takeIf { it != 0 }?.let { StringValue.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().takeIf { it != 0 }?.let { StringValue.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().takeIf { it != 0 }?.let { StringValue.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().takeIf { it != 0 }?.let { StringValue.CREATOR.createFromParcel(parcel) },
                    parcel.readParcelable(Fields::class.java.classLoader),
                    parcel.readParcelable(Fields::class.java.classLoader),
                    parcel.readParcelable(Fields::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Fields?> {
                return arrayOfNulls(size)
            }
        }
    }


}
