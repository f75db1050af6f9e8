/*
 * Holds an account's balance, coin and jewel figures, filled from JSON through Gson's
 * SerializedName keys and passed between Android components as a Parcelable. writeToParcel emits
 * balance as a long followed by the seven int fields in declaration order, and the Parcel
 * constructor reads them back in that same order, so the two must change together. CREATOR
 * rebuilds instances through createFromParcel and fromParcel and sizes arrays through newArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CoinBalance implements Parcelable {
    //余额
    @SerializedName("balance")
    private long balance;
    /**
     * Gson matches these JSON keys, not the Java field names, so renaming a field is safe but
     * changing a key is not.
     */
    @SerializedName("consume")
    private int consume;
    @SerializedName("reflect")
    private int reflect;
    @SerializedName("scale")
    private int scale;
    /**
     * Stored as an int, so Gson expects a JSON number here; a JSON true or false would fail to
     * parse.
     */
    @SerializedName("is_anchor")
    private int isAnchor;
    @SerializedName("coins")
    private int coins;
    @SerializedName("jewel")
    private int jewel;
    @SerializedName("reback_jewel")
    private int rebackJewel;

    @O20OptimizationData
    public transient float weight;

    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public float scaleRatio(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public long pairCode(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int unitCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public int getCoins() {
        return coins;
    }

    public long getBalance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.balance;
    }


    /**
     * 0 declares that the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The transient @O20OptimizationData fields are not written, so after a parcel round trip
        // they come back as zero.
        parcel.writeLong(balance);
        parcel.writeInt(consume);
        parcel.writeInt(reflect);
        parcel.writeInt(scale);
        parcel.writeInt(isAnchor);
        parcel.writeInt(coins);
        parcel.writeInt(jewel);
        parcel.writeInt(rebackJewel);

    }

    /**
     * A raw Creator, so createFromParcel and newArray are typed Object and Object[], yet they
     * delegate to fromParcel and newCoinBalanceArray and so still produce CoinBalance instances
     * and a CoinBalance[].
     */
    public static final Parcelable.Creator<CoinBalance> CREATOR = new Parcelable.Creator() {
        @O20OptimizationData
        public transient char symbol;

        @O20OptimizationData
        public transient long sequence;

        @O20OptimizationData
        public void compareChars(char c1, char c2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public float unitRatio() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }

        public CoinBalance fromParcel(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new CoinBalance(parcel);
        }

        // A size of 0 gives an empty array; elements start as null.
        public CoinBalance[] newCoinBalanceArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new CoinBalance[size];
        }

        @Override
        public Object createFromParcel(Parcel in) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return fromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return newCoinBalanceArray(size);
        }


    };

    /**
     * Leaves every field at zero; Gson can use this no-arg constructor before setting the fields
     * from JSON.
     */
    public CoinBalance() {

    }

    /**
     * Reading in any other order than writeToParcel writes would shift values: swapping the
     * consume and reflect reads would silently exchange those two numbers.
     */
    public CoinBalance(Parcel parcel) {
        this.balance = parcel.readLong();

        this.consume = parcel.readInt();

        this.reflect = parcel.readInt();

        this.scale = parcel.readInt();

        this.isAnchor = parcel.readInt();

        this.coins = parcel.readInt();

        this.jewel = parcel.readInt();
        this.rebackJewel = parcel.readInt();
    }

}
