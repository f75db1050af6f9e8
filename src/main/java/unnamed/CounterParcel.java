/*
 * Holds a labeled long counter that can be passed through an Android Parcel. The count lives in an
 * AtomicLong, so addCount and setCount need no lock across threads. writeToParcel writes the label
 * and then the current count, and CREATOR rebuilds an instance through the private Parcel
 * constructor, which reads them back in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicLong;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CounterParcel implements Parcelable {

    public final String label;

    /**
     * The reference is final and only the value inside changes, so every thread sees the same
     * counter object.
     */
    public final AtomicLong counter;

    @O20OptimizationData
    public transient char symbol;
    @O20OptimizationData
    public transient float rate;
    @O20OptimizationData
    public transient long delay;

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long computeDelay(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long mixValues(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    public long getCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns a snapshot; another thread may change the value right after it is read.
        return this.counter.get();
    }

    public String getLabel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.label;
    }

    public void addCount(long amount) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // addAndGet applies the delta atomically, so concurrent adds are not lost. A negative
        // amount subtracts, and a sum past Long.MAX_VALUE wraps to negative.
        this.counter.addAndGet(amount);
    }

    public void setCount(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.counter.set(value);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The string must come before the long, matching the read order in the Parcel constructor.
        // The count is read once, so adds that race with this write are left out.
        parcel.writeString(this.label);
        parcel.writeLong(this.counter.get());
    }

    public CounterParcel(String label) {
        this.label = label;
        this.counter = new AtomicLong(0L);
    }

    private CounterParcel(Parcel parcel) {
        // Reads in writeToParcel's order; a null label that was written comes back null.
        this.label = parcel.readString();
        this.counter = new AtomicLong(parcel.readLong());
    }


    /**
     * Android's Parcelable contract looks up this static field by name to rebuild instances.
     */
    public static final Parcelable.Creator<CounterParcel> CREATOR = new Parcelable.Creator<CounterParcel>() {

        @O20OptimizationData
        public transient char character;
        @O20OptimizationData
        public transient long timeout;

        @O20OptimizationData
        public void setMarker(char value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void setStamp(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        public CounterParcel createCounter(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new CounterParcel(parcel);
        }

        @Override
        public CounterParcel createFromParcel(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return createCounter(parcel);
        }


        public CounterParcel[] newCounterArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new CounterParcel[size];
        }

        @Override
        public CounterParcel[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return newCounterArray(size);
        }
    };
}
