/*
 * Immutable event record that writes itself to an Android Parcel as a header-framed run of
 * numbered fields, with CREATOR as the factory used to rebuild instances. The annotated transient
 * fields are not written, and the annotated methods ignore their arguments and return constants.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EventParcel extends BaseParcelable {
    public static final Parcelable.Creator<EventParcel> CREATOR = new MessageParcelCreator();
    public final long startTime;
    public final long endTime;
    public final boolean enabled;
    public final String name;
    public final String origin;
    public final String category;
    public final Bundle extras;
    public final String tag;

    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient int flags;
    @O20OptimizationData
    public transient long offset;

    /**
     * All eight values are stored as given; extras keeps the caller's Bundle reference, so later
     * changes to that Bundle show through this object.
     */
    public EventParcel(long startTime, long endTime, boolean enabled, String name, String origin, String category, Bundle extras, String tag) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
        this.name = name;
        this.origin = origin;
        this.category = category;
        this.extras = extras;
        this.tag = tag;
    }

    @O20OptimizationData
    public float getAlpha() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public long getDelay(int param) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long computeSpan(float scale, float ratio) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // beginHeader returns a marker that writeEnd needs to close the frame, so every field
        // write must sit between these two calls.
        int header = ParcelWriter.beginHeader(out);
        // The numbers 1 to 8 are field ids; a reader that matches values by id depends on each
        // field keeping its number.
        ParcelWriter.writeLong(out, 1, this.startTime);
        ParcelWriter.writeLong(out, 2, this.endTime);
        ParcelWriter.writeBoolean(out, 3, this.enabled);
        ParcelWriter.writeString(out, 4, this.name, false);
        ParcelWriter.writeString(out, 5, this.origin, false);
        ParcelWriter.writeString(out, 6, this.category, false);
        ParcelWriter.writeBundle(out, 7, this.extras, false);
        ParcelWriter.writeString(out, 8, this.tag, false);
        ParcelWriter.writeEnd(out, header);
    }
}
