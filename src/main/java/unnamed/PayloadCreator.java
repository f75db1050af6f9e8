/*
 * Converts EventParcel to and from a Parcel as a tagged record: field 2 is the name, 3 the params
 * bundle, 4 the origin and 5 the time. writeToParcel frames the fields in an object header, and
 * createFromParcel reads tagged fields until the header's end, so the two must keep the same ids.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PayloadCreator implements Parcelable.Creator {
    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;

    public static void writeToParcel(EventParcel event, Parcel parcel, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The returned start position is passed to finishObjectHeader once every field is written.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 2, event.name, false);
        ParcelWriter.writeParcelable(parcel, 3, event.params, flags, false);
        ParcelWriter.writeString(parcel, 4, event.origin, false);
        ParcelWriter.writeLong(parcel, 5, event.time);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @O20OptimizationData
    public int padCount(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int padIndex(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long padValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Yields the position where this object's data ends; the loop reads fields up to it.
        int dataPosition = ParcelReader.validateObjectHeader(parcel);
        String name = null;
        // A field absent from the parcel keeps its default: null strings and bundle, time 0.
        long time = 0;
        BundleWrapper bundleWrapper = null;
        String origin = null;
        while (parcel.dataPosition() < dataPosition) {
            int beginRead = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(beginRead)) {
                case 2:
                    name = ParcelReader.createString(parcel, beginRead);
                    break;
                case 3:
                    bundleWrapper = ParcelReader.createParcelable(parcel, beginRead, BundleWrapper.CREATOR);
                    break;
                case 4:
                    origin = ParcelReader.createString(parcel, beginRead);
                    break;
                case 5:
                    time = ParcelReader.readLong(parcel, beginRead);
                    break;
                default:
                    // Unknown ids are skipped, so data written with extra fields still reads.
                    ParcelReader.skipUnknownField(parcel, beginRead);
                    break;
            }
        }
        // Called after the loop with the same end position, before the event is built.
        ParcelReader.ensureAtEnd(parcel, dataPosition);
        return new EventParcel(name, bundleWrapper, origin, time);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Entries start null; the array is only sized.
        return new EventParcel[size];
    }
}
