/*
 * Rebuilds a VideoInfo from three int fields, ids 2 to 4, in a SafeParcel-encoded Parcel. Any id
 * not present arrives at the constructor as 0, so an object with no fields yields VideoInfo(0, 0,
 * 0).
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzdq implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int intField2 = 0;
        int intField3 = 0;
        int intField4 = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) readInt) {
                case 2:
                    // readInt checks that the field's declared size is four bytes before reading.
                    intField2 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    intField3 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    intField4 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if reading ended anywhere but the end taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VideoInfo(intField2, intField3, intField4);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new VideoInfo[size];
    }
}
