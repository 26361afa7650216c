/*
 * Rebuilds a SessionState from a SafeParcel-encoded Parcel. Field 2 holds a nested
 * MediaLoadRequestData decoded by its own CREATOR, and field 3 holds a string that goes through
 * CastUtils.a before the constructor call. A field that is absent leaves null in its place.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.internal.CastUtils;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzdn implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        MediaLoadRequestData mediaLoadRequestData = null;
        String stringField3 = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) readInt) {
                case 2:
                    // The nested object is decoded by MediaLoadRequestData.CREATOR from within
                    // this field's payload, and reading then resumes after that payload.
                    mediaLoadRequestData = SafeParcelReader.createParcelable(parcel, readInt, MediaLoadRequestData.CREATOR);
                    break;
                case 3:
                    stringField3 = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if the reads did not end exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SessionState(mediaLoadRequestData, CastUtils.a(stringField3));
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new SessionState[size];
    }
}
