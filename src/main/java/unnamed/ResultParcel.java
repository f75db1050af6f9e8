/*
 * Carries a version code and a RuleConfig payload across a Parcel; CREATOR rebuilds instances on
 * the reading side and writeToParcel produces the written form.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ResultParcel extends BaseParcelable {

    public static final Parcelable.Creator<ResultParcel> CREATOR = new ResultParcelCreator();
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    public final int versionCode;
    public final RuleConfig payload;

    public ResultParcel(int versionCode, RuleConfig payload) {
        this.versionCode = versionCode;
        this.payload = payload;
    }

    @O20OptimizationData
    public int unitValue(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void skipLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // beginHeader must come first, because writeEnd takes its return value to close the block;
        // ids 1 and 2 tag versionCode and payload inside that block, so changing an id changes the
        // written layout.
        int beginHeader = ParcelWriter.beginHeader(dest);
        ParcelWriter.writeInt(dest, 1, versionCode);
        ParcelWriter.writeParcelable(dest, 2, payload, flags, false);
        ParcelWriter.writeEnd(dest, beginHeader);
    }
}
