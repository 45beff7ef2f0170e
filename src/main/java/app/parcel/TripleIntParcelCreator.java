/*
 * Rebuilds a TripleIntParcel by reading a header that yields the end position, then reading tagged
 * fields until that position, keeping ids 1 to 3 and passing over any other id.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import support.parcel.ParcelReader;

public final class TripleIntParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // A field missing from the parcel keeps its zero default.
        int first = 0;
        int second = 0;
        int third = 0;
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & fieldHeader) {
                case 1:
                    // If an id repeats, the later value overwrites the earlier one.
                    first = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    second = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 3:
                    third = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                default:
                    // Other ids are skipped, so the loop still moves toward end.
                    ParcelReader.skipField(parcel, fieldHeader);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new TripleIntParcel(first, second, third);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new TripleIntParcel[i];
    }
}
