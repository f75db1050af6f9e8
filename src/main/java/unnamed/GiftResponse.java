/*
 * Holds a gift listing parsed by Gson: a coin count and a list of Gift entries, with
 * @SerializedName mapping each field to its JSON key. Fields are private and read through getters.
 * Nothing in either class sets them, so their values come only from deserialization. Both classes
 * are Serializable, and fields marked transient are left out of Java serialization and, under
 * Gson's default settings, out of JSON as well.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GiftResponse implements Serializable {
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;
    /**
     * This is a boxed Integer, so it is null rather than 0 when the JSON has no coins key.
     */
    @SerializedName("coins")
    private Integer coins;
    /**
     * The field is null when the key is missing, and an empty JSON array gives an empty list.
     * getGifts returns this same list object, so a caller that changes it changes the response.
     */
    @SerializedName("gifts")
    private List<Gift> gifts;

    @O20OptimizationData
    public int reservedCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int reservedIndex(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public final Integer getCoins() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.coins;
    }

    public final List<Gift> getGifts() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.gifts;
    }

    /**
     * One gift entry; every field is a boxed number or a String, so any of them is null when its
     * key is absent from the JSON.
     */
    public static final class Gift implements Serializable {
        @O20OptimizationData
        public transient long reservedLong;
        @O20OptimizationData
        public transient int reservedInt;
        @O20OptimizationData
        public transient float reservedFloat;
        /**
         * The JSON key is cnt, but the value is read through getCount.
         */
        @SerializedName("cnt")
        private Integer count;
        @SerializedName("days")
        private Integer days;
        @SerializedName("image")
        private String image;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private String type;
        @SerializedName("id")
        private Integer id;

        @O20OptimizationData
        public float reservedRatio() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public long reservedStamp(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void reserveFloats(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        public final Integer getCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.count;
        }

        public final Integer getDays() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.days;
        }

        public final String getImage() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.image;
        }

        public final String getName() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.name;
        }

        public final String getType() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.type;
        }
    }
}
