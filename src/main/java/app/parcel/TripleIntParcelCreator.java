package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import support.parcel.ParcelReader;

public final class TripleIntParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // A field absent from the parcel stays 0; a repeated id overwrites the earlier value.
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        // Fields may come in any order; reading stops at the header's end offset.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & readInt) {
                case 1:
                    i = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    i2 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    i3 = ParcelReader.readInt(parcel, readInt);
                    break;
                // Unknown field ids are skipped rather than rejected, so parcels with extra fields
                // still read.
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new TripleIntParcel(i, i2, i3);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new TripleIntParcel[i];
    }
}
