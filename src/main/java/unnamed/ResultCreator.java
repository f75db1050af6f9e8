/*
 * Rebuilds a ParcelableList from a parcel written as a header-framed object of numbered fields.
 * The loop reads field headers until the end offset taken from the object header. It keeps field 1
 * as an int and field 2 as a typed list of ContentRecord, and skips any other id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        ArrayList<ContentRecord> items = null;
        int value = 0;
        // Unknown ids are skipped rather than rejected, so a parcel with extra fields still reads;
        // a missing field leaves value at 0 or items at null.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    value = ParcelReader.readInt(parcel, header);
                    continue;
                case 2:
                    items = ParcelReader.createTypedList(parcel, header, ContentRecord.CREATOR);
                    continue;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        // Checks that the loop stopped exactly at the end offset.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableList(value, items);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableList[size];
    }
}
