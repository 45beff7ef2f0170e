package support.parcel;

import android.os.Parcel;

/**
 * Reads the safe-parcel layout: an object header, then fields. Each header int holds the id in its
 * low 16 bits and the size in bytes in its high 16 bits; 0xffff there means the size follows as the
 * next int.
 */
public final class ParcelReader {
    private static final int OBJECT_HEADER_ID = 0x4f45;

    private ParcelReader() {
    }

    /** Reads the object header and returns the offset at which the object ends. */
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if ((header & 0xffff) != OBJECT_HEADER_ID) {
            throw new IllegalArgumentException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new IllegalArgumentException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static int readInt(Parcel parcel, int fieldHeader) {
        int size = readSize(parcel, fieldHeader);
        if (size != 4) {
            throw new IllegalArgumentException("Expected size 4 got " + size + " for field 0x" + Integer.toHexString(fieldHeader & 0xffff));
        }
        return parcel.readInt();
    }

    public static void skipField(Parcel parcel, int fieldHeader) {
        int size = readSize(parcel, fieldHeader);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** Rejects a parcel whose fields did not end exactly at the object's end offset. */
    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end + " position=" + parcel.dataPosition());
        }
    }

    private static int readSize(Parcel parcel, int header) {
        return (header & 0xffff0000) != 0xffff0000 ? header >>> 16 : parcel.readInt();
    }
}
