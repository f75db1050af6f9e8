/*
 * Holds an integer code and an optional raw list of items, and writes both into a Parcel through
 * ParcelWriter's tagged-field format. The list starts as given, possibly null, and addItem creates
 * it if needed. CREATOR supplies a ResultCreator for reading instances back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ParcelableList extends BaseParcelable {

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long stamp;

    public final int code;

    @Nullable
    public List items;

    public ParcelableList(int code, @Nullable List items) {
        this.code = code;
        this.items = items;
    }

    public final int getCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.code;
    }

    public final List getItems() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.items;
    }

    /**
     * A null list is replaced by a new ArrayList on first add, so getItems returns null until the
     * constructor or addItem has supplied a list.
     */
    public final void addItem(ContentRecord item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List items = this.items;
        if (items == null) {
            items = new ArrayList();
            this.items = items;
        }
        items.add(item);
    }

    @O20OptimizationData
    public long probe(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void touch(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The token from beginHeader must be passed to writeEnd after all fields; code is tagged 1
        // and items 2.
        int token = ParcelWriter.beginHeader(dest);
        ParcelWriter.writeInt(dest, 1, this.code);
        ParcelWriter.writeParcelableList(dest, 2, this.items, false);
        ParcelWriter.writeEnd(dest, token);
    }

    public static final Parcelable.Creator<ParcelableList> CREATOR = new ResultCreator();
}
