/*
 * Rebuilds a ConditionalFilter from a Parcel by reading header-tagged fields until the object's
 * end position, dispatching on each field id and skipping ids it does not know. Fields absent from
 * the parcel keep the defaults set before the loop, so the parcel may leave out any of them.
 * newArray supplies the typed array the Parcelable machinery asks for, and the two annotated
 * helpers return constants.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EventParcelCreator implements Parcelable.Creator {
    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public int compareChars(char a, char b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long getTimestamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The returned value is the parcel position where this object's data ends; the loop below
        // stops once dataPosition reaches it.
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        // locals are named after the parcel field id they are read from
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        // Ids 25 and 26 default to empty strings rather than null when absent.
        String field25 = "";
        String field26 = "";
        String field27 = null;
        // Id 11 defaults to Integer.MIN_VALUE widened to long, -2147483648, when absent.
        long field11 = -2147483648L;
        long field6 = 0;
        long field7 = 0;
        String field8 = null;
        // Ids 9 and 16 default to true when absent; the other primitive booleans default to false.
        boolean field9 = true;
        boolean field10 = false;
        long field13 = 0;
        String field12 = null;
        long field14 = 0;
        long field22 = 0;
        String field19 = null;
        String field24 = null;
        // A Boolean object lets id 21 stay null when the field is missing, unlike the primitive
        // booleans.
        Boolean field21 = null;
        long field29 = 0;
        ArrayList<String> field23 = null;
        int field15 = 0;
        boolean field16 = true;
        boolean field18 = false;
        boolean field28 = false;
        // If an id appears twice, the later read overwrites the earlier value.
        while (parcel.dataPosition() < validateObjectHeader) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    field2 = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    field3 = ParcelReader.createString(parcel, header);
                    break;
                case 4:
                    field4 = ParcelReader.createString(parcel, header);
                    break;
                case 5:
                    field5 = ParcelReader.createString(parcel, header);
                    break;
                case 6:
                    field6 = ParcelReader.readLong(parcel, header);
                    break;
                case 7:
                    field7 = ParcelReader.readLong(parcel, header);
                    break;
                case 8:
                    field8 = ParcelReader.createString(parcel, header);
                    break;
                case 9:
                    field9 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    field10 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    field11 = ParcelReader.readLong(parcel, header);
                    break;
                case 12:
                    field12 = ParcelReader.createString(parcel, header);
                    break;
                case 13:
                    field13 = ParcelReader.readLong(parcel, header);
                    break;
                case 14:
                    field14 = ParcelReader.readLong(parcel, header);
                    break;
                case 15:
                    field15 = ParcelReader.readInt(parcel, header);
                    break;
                case 16:
                    field16 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 18:
                    field18 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 19:
                    field19 = ParcelReader.createString(parcel, header);
                    break;
                case 21:
                    field21 = ParcelReader.readBooleanObject(parcel, header);
                    break;
                case 22:
                    field22 = ParcelReader.readLong(parcel, header);
                    break;
                case 23:
                    field23 = ParcelReader.createStringList(parcel, header);
                    break;
                case 24:
                    field24 = ParcelReader.createString(parcel, header);
                    break;
                case 25:
                    field25 = ParcelReader.createString(parcel, header);
                    break;
                case 26:
                    field26 = ParcelReader.createString(parcel, header);
                    break;
                case 27:
                    field27 = ParcelReader.createString(parcel, header);
                    break;
                case 28:
                    field28 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 29:
                    field29 = ParcelReader.readLong(parcel, header);
                    break;
                // Ids with no case, such as 1, 17, 20 or anything above 29, are skipped by their
                // header so the next header is read from the right position.
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Confirms that reading stopped exactly at the end position found by the header
        // validation.
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // The 26 values are passed in ascending id order, 2 through 29 with 17 and 20 left out,
        // and the constructor's parameter order must follow it.
        return new ConditionalFilter(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field18, field19, field21, field22, field23, field24, field25, field26, field27, field28, field29);
    }

    @Override
    public final Object[] newArray(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns an array of i null slots for the caller to fill.
        return new ConditionalFilter[i];
    }
}
