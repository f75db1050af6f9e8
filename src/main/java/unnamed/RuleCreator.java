/*
 * Parcelable.Creator that rebuilds a ResultParcel from a parcel written as tagged fields.
 * ParcelReader checks the object header and returns where the object ends. The loop then reads
 * each field header and dispatches on its field id until that end position. Field 1 supplies an
 * int status and field 2 a RuleConfig built through its own CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RuleCreator implements Parcelable.Creator {
    @O20OptimizationData
    public transient float optimizationRatio;
    @O20OptimizationData
    public transient char optimizationMark;
    @O20OptimizationData
    public transient long optimizationStamp;

    @O20OptimizationData
    public long optimizationTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long optimizationCode(char mark) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int compareOptimization(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int endPosition = ParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults, status 0 and config null.
        int status = 0;
        RuleConfig config = null;
        // Bounding the loop by the object's end keeps it from consuming data written after this
        // object.
        while (parcel.dataPosition() < endPosition) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    status = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    config = ParcelReader.createParcelable(parcel, header, RuleConfig.CREATOR);
                    break;
                default:
                    // Unknown field ids are skipped rather than rejected, so data carrying extra
                    // fields still reads.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checked once all fields are read, against the end position taken from the header.
        ParcelReader.ensureAtEnd(parcel, endPosition);
        return new ResultParcel(status, config);
    }

    @Override
    public final Object[] newArray(int length) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The array holds ResultParcel, the type createFromParcel returns, despite the Object[]
        // signature.
        return new ResultParcel[length];
    }
}
