/*
 * Rebuilds a MediaTrack from a Parcel in the SafeParcel layout, where each field is a header int
 * followed by its payload. createFromParcel reads the object header to learn where the object
 * ends. It then reads field headers until the parcel position reaches that end, storing each value
 * in a local picked by field id. A field that never appears keeps its default, so a missing id 2
 * leaves the long at 0 and a missing id 9 leaves the list null.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.internal.CastUtils;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzcj implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String stringField4 = null;
        String stringField5 = null;
        String stringField6 = null;
        String stringField7 = null;
        ArrayList<String> stringListField9 = null;
        String stringField10 = null;
        long longField2 = 0;
        int intField3 = 0;
        int intField8 = 0;
        // validateObjectHeader returns the position just past this object, so the loop stops at
        // the object's end even if the parcel holds more data after it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) readInt) {
                case 2:
                    longField2 = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 3:
                    intField3 = SafeParcelReader.readInt(parcel, readInt);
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
                    stringField7 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 8:
                    intField8 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 9:
                    stringListField9 = SafeParcelReader.createStringList(parcel, readInt);
                    break;
                case 10:
                    stringField10 = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Ids with no case, such as one added by a newer writer, are skipped by their
                    // encoded size, so the fields after them are still read from the right place.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than the computed end, so a bad field length
        // fails here instead of producing a corrupt MediaTrack.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order, and field 10 goes through CastUtils.a before it reaches
        // the constructor.
        return new MediaTrack(longField2, intField3, stringField4, stringField5, stringField6, stringField7, intField8, stringListField9, CastUtils.a(stringField10));
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Returns an array of the requested size with every slot null.
        return new MediaTrack[size];
    }
}
