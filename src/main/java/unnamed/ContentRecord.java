/*
 * An immutable Parcelable record of nine values: type, subtype, level, start and end times, title,
 * description, and a minimum and maximum count. writeToParcel writes each value through
 * ParcelWriter's field-numbered format, and ContentRecordCreator rebuilds the record from a
 * Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ContentRecord extends BaseParcelable {
    public final int type;

    public final int subType;

    public final int level;

    public final long startTime;

    public final long endTime;

    public final String title;

    public final String description;

    public final int minCount;

    public final int maxCount;

    /**
     * Transient, so Java serialization skips this field, and writeToParcel does not write it
     * either.
     */
    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public transient char code;

    public ContentRecord(int type, int subType, int level, long startTime, long endTime, String title, String description, int minCount, int maxCount) {
        this.type = type;
        this.subType = subType;
        this.level = level;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.description = description;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    @O20OptimizationData
    public void refresh() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
    }

    @O20OptimizationData
    public float computeRatio(long value) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return 1.0F;
    }

    /**
     * The platform uses this CREATOR to rebuild records written by writeToParcel, so it must read
     * the same field numbers.
     */
    public static final Parcelable.Creator<ContentRecord> CREATOR = new ContentRecordCreator();

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        // The value returned by beginHeader is handed back to writeEnd after the last field, so
        // the two calls bracket fields 1 to 9. writeEnd must stay last.
        int header = ParcelWriter.beginHeader(parcel);
        // Each value is written with its own id, 1 to 9 in declaration order. Renumbering a field
        // changes which value a reader sees for that id.
        ParcelWriter.writeInt(parcel, 1, this.type);
        ParcelWriter.writeInt(parcel, 2, this.subType);
        ParcelWriter.writeInt(parcel, 3, this.level);
        ParcelWriter.writeLong(parcel, 4, this.startTime);
        ParcelWriter.writeLong(parcel, 5, this.endTime);
        ParcelWriter.writeString(parcel, 6, this.title, false);
        ParcelWriter.writeString(parcel, 7, this.description, false);
        ParcelWriter.writeInt(parcel, 8, this.minCount);
        ParcelWriter.writeInt(parcel, 9, this.maxCount);
        ParcelWriter.writeEnd(parcel, header);
    }
}
