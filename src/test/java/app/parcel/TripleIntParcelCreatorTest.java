/*
 * Checks TripleIntParcelCreator against hand-built parcels in the safe-parcel layout that
 * ParcelReader reads: an object header holding the byte size in its high 16 bits, then field
 * headers each followed by their bytes. The tests cover the three fields read by id in any order,
 * absent and repeated ids, skipped unknown ids, sizes given in a following int, and rejection of
 * fields that run past the declared end.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripleIntParcelCreatorTest {
    /**
     * The object header id that ParcelReader.readHeader requires in the low 16 bits.
     */
    private static final int OBJECT = 0x4f45;
    /**
     * All ones in the high 16 bits tells the reader the size is the next int.
     */
    private static final int EXTENDED = 0xffff0000;

    /** A field header of an int field: size 4 in the high 16 bits, the id in the low 16 bits. */
    private static int field(int id) {
        return (4 << 16) | id;
    }

    private static Parcel parcel(int... ints) {
        Parcel parcel = Parcel.obtain();
        for (int value : ints) {
            parcel.writeInt(value);
        }
        // Rewinds so createFromParcel starts at the first int written.
        parcel.setDataPosition(0);
        return parcel;
    }

    /** Reads an object whose header gives the size of the fields that follow it. */
    private static TripleIntParcel read(int... fields) {
        int[] ints = new int[fields.length + 1];
        // Each given int is 4 bytes, so six ints give a size of 24, i.e. (24 << 16) | 0x4f45.
        ints[0] = (4 * fields.length << 16) | OBJECT;
        System.arraycopy(fields, 0, ints, 1, fields.length);
        return (TripleIntParcel) new TripleIntParcelCreator().createFromParcel(parcel(ints));
    }

    private static void assertValues(int first, int second, int third, TripleIntParcel read) {
        assertEquals(first, read.first);
        assertEquals(second, read.second);
        assertEquals(third, read.third);
    }

    @Test
    public void readsTheThreeFields() {
        assertValues(5, 6, 7, read(field(1), 5, field(2), 6, field(3), 7));
    }

    @Test
    public void fieldsInAnyOrderAbsentOnesStayZeroRepeatedOnesOverwrite() {
        assertValues(5, 6, 7, read(field(3), 7, field(1), 5, field(2), 6));
        assertValues(5, 0, 7, read(field(3), 7, field(1), 5));
        // The later field 1 replaces 5 with 9, and the missing field 3 stays 0.
        assertValues(9, 6, 0, read(field(1), 5, field(2), 6, field(1), 9));
    }

    @Test
    public void unknownIdsAreSkippedAndExtendedSizesRead() {
        // (8 << 16) | 4 is an unknown id 4 declaring 8 bytes, so the two ints after it are
        // skipped.
        assertValues(5, 0, 7, read(field(1), 5, (8 << 16) | 4, 100, 101, field(3), 7));
        // EXTENDED | 9 takes its size 8 from the next int and skips 100 and 101; EXTENDED | 2
        // reads size 4 and then the value 6.
        assertValues(5, 6, 0, read(EXTENDED | 9, 8, 100, 101, EXTENDED | 2, 4, 6, field(1), 5));
        // The object header is extended too: size 8 follows it and covers field(2) and its value.
        Parcel extendedObject = parcel(EXTENDED | OBJECT, 8, field(2), 6);
        assertValues(0, 6, 0, (TripleIntParcel) new TripleIntParcelCreator().createFromParcel(extendedObject));
    }

    @Test
    public void parcelNotEndingAtTheEndOffsetIsRejected() {
        // The header declares 6 bytes, but the field header and value take 8, so reading passes
        // the end offset.
        Parcel parcel = parcel((6 << 16) | OBJECT, field(1), 5);
        assertThrows(RuntimeException.class, () -> new TripleIntParcelCreator().createFromParcel(parcel));
    }
}
