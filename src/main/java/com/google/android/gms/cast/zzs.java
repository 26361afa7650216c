/*
 * Rebuilds a CastDevice from a SafeParcel-encoded Parcel of up to sixteen fields, ids 2 to 17:
 * strings, ints, a WebImage list, a byte array and a boolean. Each header is matched by id and its
 * value kept in a local until the object's end. All sixteen values are then passed to the
 * constructor in id order. Absent fields keep their defaults: null for objects, 0 for ints and
 * false for the boolean.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzs implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String stringField2 = null;
        String stringField3 = null;
        String stringField4 = null;
        String stringField5 = null;
        String stringField6 = null;
        int intField7 = 0;
        ArrayList webImageListField8 = null;
        int intField9 = 0;
        // Unlike the other ints this defaults to -1, so a parcel without id 10 passes -1 while a
        // parcel without id 9 passes 0.
        int intField10 = -1;
        String stringField11 = null;
        String stringField12 = null;
        int intField13 = 0;
        String stringField14 = null;
        byte[] bytesField15 = null;
        String stringField16 = null;
        boolean booleanField17 = false;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) readInt) {
                case 2:
                    stringField2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    stringField3 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    stringField4 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    stringField5 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    stringField6 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    intField7 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 8:
                    // Each element is built with WebImage.CREATOR; an absent field leaves the list
                    // null rather than empty.
                    webImageListField8 = SafeParcelReader.createTypedList(parcel, readInt, WebImage.CREATOR);
                    break;
                case 9:
                    intField9 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 10:
                    intField10 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 11:
                    stringField11 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 12:
                    stringField12 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 13:
                    intField13 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 14:
                    stringField14 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 15:
                    bytesField15 = SafeParcelReader.createByteArray(parcel, readInt);
                    break;
                case 16:
                    stringField16 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 17:
                    // The boolean is stored as an int, and any non-zero value reads as true.
                    booleanField17 = SafeParcelReader.readBoolean(parcel, readInt);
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
        // The sixteen arguments must stay in id order from 2 to 17, because many neighbours share
        // the String or int type and a swap would still compile.
        return new CastDevice(stringField2, stringField3, stringField4, stringField5, stringField6, intField7, webImageListField8, intField9, intField10, stringField11, stringField12, intField13, stringField14, bytesField15, stringField16, booleanField17);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new CastDevice[size];
    }
}
