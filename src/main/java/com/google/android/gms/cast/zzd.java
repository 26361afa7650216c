/*
 * Rebuilds an ApplicationMetadata from a SafeParcel-encoded Parcel, reading field headers up to
 * the object's end position and keeping each recognised value in a local. Field 4 is still
 * consumed, so the fields after it are read from the right offset. The other seven ids feed the
 * constructor in id order. Any id that never appears reaches the constructor as null.
 */
package com.google.android.gms.cast;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzd implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String stringField2 = null;
        String stringField3 = null;
        ArrayList<String> stringListField5 = null;
        String stringField6 = null;
        Uri uri = null;
        String stringField8 = null;
        String stringField9 = null;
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
                    // the image list is read but not kept
                    SafeParcelReader.createTypedList(parcel, readInt, WebImage.CREATOR);
                    break;
                case 5:
                    stringListField5 = SafeParcelReader.createStringList(parcel, readInt);
                    break;
                case 6:
                    stringField6 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    // The Uri is decoded by Uri.CREATOR from this field's payload, and reading
                    // resumes after that payload; an absent field 7 leaves uri null.
                    uri = SafeParcelReader.createParcelable(parcel, readInt, Uri.CREATOR);
                    break;
                case 8:
                    stringField8 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 9:
                    stringField9 = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so a writer that adds fields
                    // does not break this reader.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if reading overran or fell short of the end taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ApplicationMetadata(stringField2, stringField3, stringListField5, stringField6, uri, stringField8, stringField9);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Returns a typed array of the requested size with every slot null.
        return new ApplicationMetadata[size];
    }
}
