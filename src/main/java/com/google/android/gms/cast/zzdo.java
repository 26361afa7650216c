/*
 * Rebuilds a TextTrackStyle from a SafeParcel-encoded Parcel holding one float (id 2), nine ints
 * (ids 3 to 9, 11 and 12) and two strings (ids 10 and 13). Each header is matched by id and its
 * value kept in a local until the object's end. Missing fields keep their defaults. For example, a
 * parcel holding only id 2 with 1.5f yields a style with 1.5f, all nine ints at 0 and both strings
 * null.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzdo implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int intField3 = 0;
        int intField4 = 0;
        int intField5 = 0;
        int intField6 = 0;
        int intField7 = 0;
        int intField8 = 0;
        int intField9 = 0;
        int intField11 = 0;
        int intField12 = 0;
        float floatField2 = 0.0f;
        String stringField10 = null;
        String stringField13 = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) readInt) {
                case 2:
                    // readFloat checks that the field's declared size is four bytes and throws
                    // otherwise, then reads the float.
                    floatField2 = SafeParcelReader.readFloat(parcel, readInt);
                    break;
                case 3:
                    intField3 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    intField4 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    intField5 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 6:
                    intField6 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 7:
                    intField7 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 8:
                    intField8 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 9:
                    intField9 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 10:
                    stringField10 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 11:
                    intField11 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 12:
                    intField12 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 13:
                    stringField13 = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so the fields after them are
                    // still read from the right place.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if reading ended anywhere but the end taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows the ids, so the string from id 10 sits between the ints from 9
        // and 11; swapping arguments here would silently misplace values because several share the
        // int type.
        return new TextTrackStyle(floatField2, intField3, intField4, intField5, intField6, intField7, intField8, intField9, stringField10, intField11, intField12, stringField13);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new TextTrackStyle[size];
    }
}
