/*
 * Rebuilds a ParsedRecord2 from a parcel that stores its fields as id-tagged entries. The object
 * header gives the end position of the object's data. Each loop pass reads one field header and
 * dispatches on the field id, so fields may appear in any order, and a repeated id overwrites the
 * earlier value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TzParcelCreator implements Parcelable.Creator {
    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient int index;

    @O20OptimizationData
    public float getAdjusted(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The returned value is used as the end position of this object's data and bounds the loop
        // below.
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        ParcelableItem item = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int[] firstInts = null;
        int value = 0;
        int[] secondInts = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    item = ParcelReader.createParcelable(parcel, header, ParcelableItem.CREATOR);
                    break;
                case 2:
                    firstFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    secondFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    firstInts = ParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    value = ParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    secondInts = ParcelReader.createIntArray(parcel, header);
                    break;
                default:
                    // Passing over fields this reader does not know keeps the position aligned
                    // with the next header instead of misreading it.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks the parcel position against the same end bound once every field has been
        // consumed.
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Fields that were absent from the parcel keep their defaults: null item and arrays, false
        // flags and a value of 0.
        return new ParsedRecord2(item, firstFlag, secondFlag, firstInts, value, secondInts);
    }

    @Override
    public final Object[] newArray(int size) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A typed ParsedRecord2[] lets callers cast the result to the concrete array type; its
        // elements start as null.
        return new ParsedRecord2[size];
    }

    @O20OptimizationData
    public float getRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

}
