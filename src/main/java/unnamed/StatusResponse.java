/*
 * Parcelable result holding a list of strings and an error message, with a status derived from
 * whether that message is present. It is written in a tagged, length-framed format, and the
 * creator in the CREATOR field turns parcels back into objects.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class StatusResponse extends BaseParcelable implements Result {
    public static final Parcelable.Creator<StatusResponse> CREATOR = new StringListCreator();
    @O20OptimizationData
    public transient int intSlot;
    @O20OptimizationData
    public transient float floatSlot;
    public final List items;
    public final String errorMessage;

    public StatusResponse(List items, String errorMessage) {
        this.items = items;
        this.errorMessage = errorMessage;
    }

    @O20OptimizationData
    public long unitLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int unitInt(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final Status getStatus() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Any non-null message, whatever its text, selects Status.h; only a null message gives
        // Status.l.
        if (this.errorMessage != null) {
            return Status.h;
        }
        return Status.l;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The returned start position is kept so writeEnd can close the block that was begun here.
        int start = ParcelWriter.beginHeader(dest);
        // Field ids 1 and 2 label the list and the message in the parcel; changing them changes
        // the written format.
        ParcelWriter.writeStringList(dest, 1, this.items, false);
        ParcelWriter.writeString(dest, 2, this.errorMessage, false);
        ParcelWriter.writeEnd(dest, start);
    }
}
