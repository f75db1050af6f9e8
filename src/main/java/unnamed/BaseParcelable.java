/*
 * Makes describeContents return zero for every subclass, and because it is final, subclasses
 * cannot change that; each call also rewrites MillerParty.millerSign.
 */
package unnamed;

import android.os.Parcelable;

import miller.MillerParty;

public abstract class BaseParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }
}
