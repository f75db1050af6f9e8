/*
 * Writes tagged fields into a Parcel, each behind a header int carrying the caller's field tag.
 * Fixed-size values use writeHeaderSize, packing tag and byte size into one int; variable-size
 * values use writeHeaderStart, which writes a marker header and a zero length placeholder that
 * finishHeader later patches with the real length. A whole object is framed the same way, opened
 * by beginHeader and closed by writeEnd with the position beginHeader returned. Nullable writers
 * skip a null field unless their flag asks for a zero-size header.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ParcelWriter {
    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public void adjustScale(float p1, float p2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long getPosition() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long sliceAt(long offset) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * startPosition must be the value beginHeader returned; any other value overwrites the wrong
     * int with a length.
     */
    public static void writeEnd(Parcel parcel, int startPosition) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        finishHeader(parcel, startPosition);
    }

    public static void writeBoolean(Parcel parcel, int fieldTag, boolean value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A boolean is written as a 4-byte int, 1 or 0; tag 2 gives the header 2 | 4 << 16 =
        // 262146.
        writeHeaderSize(parcel, fieldTag, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeBooleanObject(Parcel parcel, int fieldTag, Boolean value, boolean writeNull) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // With a null value and writeNull false nothing is written and the field is absent; with
        // writeNull true only a size-0 header is written. The other nullable writers follow the
        // same rule.
        if (value == null) {
            if (writeNull) {
                writeHeaderSize(parcel, fieldTag, 0);
            }
            return;
        }
        writeHeaderSize(parcel, fieldTag, 4);
        parcel.writeInt(value.booleanValue() ? 1 : 0);
    }

    public static void writeBundle(Parcel parcel, int fieldTag, Bundle bundle, boolean isNull) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (bundle == null) {
            if (isNull) {
                writeHeaderSize(parcel, fieldTag, 0);
            }
            return;
        }
        // A bundle's size is not known in advance, so the length is patched in after it is
        // written.
        int dataStart = writeHeaderStart(parcel, fieldTag);
        parcel.writeBundle(bundle);
        finishHeader(parcel, dataStart);
    }

    public static void writeDouble(Parcel parcel, int fieldTag, Double value, boolean writeNull) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (value == null) {
            if (writeNull) {
                writeHeaderSize(parcel, fieldTag, 0);
            }
            return;
        }
        // A double takes 8 bytes; tag 5 gives the header 5 | 8 << 16 = 524293.
        writeHeaderSize(parcel, fieldTag, 8);
        parcel.writeDouble(value);
    }

    public static void writeFloatObject(Parcel parcel, int fieldTag, Float value, boolean writeNull) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (value == null) {
            if (writeNull) {
                writeHeaderSize(parcel, fieldTag, 0);
            }
            return;
        }
        writeHeaderSize(parcel, fieldTag, 4);
        parcel.writeFloat(value);
    }

    public static void writeStrongBinder(Parcel parcel, int fieldTag, IBinder binder, boolean writeNull) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (binder == null) {
            if (writeNull) {
                writeHeaderSize(parcel, fieldTag, 0);
            }
            return;
        }
        int dataStart = writeHeaderStart(parcel, fieldTag);
        parcel.writeStrongBinder(binder);
        finishHeader(parcel, dataStart);
    }

    /**
     * Non-nullable: the header and value are always written.
     */
    public static void writeInt(Parcel parcel, int fieldTag, int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        writeHeaderSize(parcel, fieldTag, 4);
        parcel.writeInt(value);
    }

    public static void writeIntArray(Parcel parcel, int fieldTag, int[] values, boolean writeNull) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (values == null) {
            if (writeNull) {
                writeHeaderSize(parcel, fieldTag, 0);
            }
            return;
        }
        // Parcel.writeIntArray writes its own element count, which falls inside the framed length.
        int dataStart = writeHeaderStart(parcel, fieldTag);
        parcel.writeIntArray(values);
        finishHeader(parcel, dataStart);
    }

    public static void writeLong(Parcel parcel, int fieldTag, long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        writeHeaderSize(parcel, fieldTag, 8);
        parcel.writeLong(value);
    }

    public static void writeLongObject(Parcel parcel, int fieldTag, Long value, boolean writeNull) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (value == null) {
            if (writeNull) {
                writeHeaderSize(parcel, fieldTag, 0);
            }
            return;
        }
        writeHeaderSize(parcel, fieldTag, 8);
        parcel.writeLong(value);
    }

    public static void writeParcelable(Parcel parcel, int fieldTag, Parcelable parcelable, int flags, boolean writeNull) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (parcelable == null) {
            if (writeNull) {
                writeHeaderSize(parcel, fieldTag, 0);
            }
            return;
        }
        int dataStart = writeHeaderStart(parcel, fieldTag);
        parcelable.writeToParcel(parcel, flags);
        finishHeader(parcel, dataStart);
    }

    public static void writeString(Parcel out, int fieldTag, String value, boolean isNull) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (value == null) {
            if (isNull) {
                writeHeaderSize(out, fieldTag, 0);
            }
            return;
        }
        int dataStart = writeHeaderStart(out, fieldTag);
        out.writeString(value);
        finishHeader(out, dataStart);
    }

    public static void writeStringList(Parcel out, int fieldTag, List<String> values, boolean isNull) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (values == null) {
            if (isNull) {
                writeHeaderSize(out, fieldTag, 0);
            }
            return;
        }
        int dataStart = writeHeaderStart(out, fieldTag);
        out.writeStringList(values);
        finishHeader(out, dataStart);
    }

    public static <T extends Parcelable> void writeParcelableArray(Parcel out, int fieldTag, T[] values, int flags, boolean isNull) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (values == null) {
            if (isNull) {
                writeHeaderSize(out, fieldTag, 0);
            }
            return;
        }
        int dataStart = writeHeaderStart(out, fieldTag);
        // Layout inside the frame: the element count, then for each element either 0 for null or a
        // size-prefixed payload from writeParcelableWithSize.
        int count = values.length;
        out.writeInt(count);
        for (int i = 0; i < count; i++) {
            T value = values[i];
            if (value == null) {
                out.writeInt(0);
            } else {
                writeParcelableWithSize(out, (Parcelable)value, flags);
            }
        }
        finishHeader(out, dataStart);
    }

    public static <T extends Parcelable> void writeParcelableList(Parcel out, int fieldTag, List<T> values, boolean isNull) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (values == null) {
            if (isNull) {
                writeHeaderSize(out, fieldTag, 0);
            }
            return;
        }
        int dataStart = writeHeaderStart(out, fieldTag);
        int count = values.size();
        out.writeInt(count);
        for (int i = 0; i < count; i++) {
            T value = values.get(i);
            if (value == null) {
                out.writeInt(0);
            } else {
                // Unlike the array writer, list elements are always written with flags 0.
                writeParcelableWithSize(out, (Parcelable)value, 0);
            }
        }
        finishHeader(out, dataStart);
    }

    // Writes a header with a length placeholder and returns where the data starts.
    private static int writeHeaderStart(Parcel parcel, int fieldTag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The OR sets every bit of the upper 16, unlike writeHeaderSize, whose upper half holds a
        // small size; any tag bits above the low 16 are absorbed into that mask.
        parcel.writeInt(-65536 | fieldTag);
        parcel.writeInt(0);
        // The returned position sits just after the placeholder, which is why finishHeader writes
        // at startPosition - 4.
        return parcel.dataPosition();
    }

    // Fills in the length placeholder written just before startPosition.
    private static void finishHeader(Parcel out, int startPosition) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // If data starts at 108 and ends at 140, 32 is written into the int at 104 and the
        // position returns to 140, so later writes append.
        int endPosition = out.dataPosition();
        out.setDataPosition(startPosition - 4);
        out.writeInt(endPosition - startPosition);
        out.setDataPosition(endPosition);
    }

    // Packs the field tag and a small fixed size into one int.
    private static void writeHeaderSize(Parcel out, int fieldTag, int size) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The size occupies the upper 16 bits, so it must stay below 65536 and the tag must fit in
        // the lower 16 bits, or the two overlap.
        out.writeInt(fieldTag | (size << 16));
    }

    private static void writeParcelableWithSize(Parcel out, Parcelable value, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The 1 is a placeholder that is overwritten with the payload length once the payload is
        // written; a 24-byte payload leaves 24 in its place.
        int startPosition = out.dataPosition();
        out.writeInt(1);
        int contentStart = out.dataPosition();
        value.writeToParcel(out, flags);
        int endPosition = out.dataPosition();
        out.setDataPosition(startPosition);
        out.writeInt(endPosition - contentStart);
        out.setDataPosition(endPosition);
    }

    public static int beginHeader(Parcel out) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Opens an outer frame with the fixed tag 20293; pass the returned position to writeEnd
        // after the last field.
        return writeHeaderStart(out, 20293);
    }
}
