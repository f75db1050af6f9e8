/*
 * Parcelable API result that carries a version code, a status code and an optional resolution
 * Intent. getStatus maps the status code to a Status. writeToParcel writes the three fields under
 * ids 1, 2 and 3 between a header and an end marker.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class ResolutionResult extends BaseParcelable implements Result {
    public final static Parcelable.Creator<ResolutionResult> CREATOR = new ResolutionResultCreator();
    public final int versionCode;
    public final int statusCode;
    public final Intent resolution;

    public ResolutionResult() {
        // The default is version 2, status 0 and no resolution, which getStatus reports as
        // Status.h.
        this(2, 0, null);
    }

    public ResolutionResult(int versionCode, int statusCode, Intent resolution) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    @Override
    public final Status getStatus() {
        // Only status code 0 gives Status.h; any other code gives Status.l.
        return this.statusCode == 0 ? Status.h : Status.l;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginHeader returns the position that writeEnd needs to close the object, so every field
        // write must sit between these two calls.
        int beginObjectHeader = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.versionCode);
        ParcelWriter.writeInt(parcel, 2, this.statusCode);
        ParcelWriter.writeParcelable(parcel, 3, this.resolution, i, false);
        ParcelWriter.writeEnd(parcel, beginObjectHeader);
    }
}
