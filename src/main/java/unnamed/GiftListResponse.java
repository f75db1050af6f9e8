/*
 * Maps a Gson list response: the top-level "list" array becomes a List of GiftListEntry, each
 * holding the "id" and "name" strings behind read-only getters. Both classes are Serializable, and
 * their transient spare fields are skipped by Java serialization and by Gson. The getters also
 * rewrite MillerParty.millerSign.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GiftListResponse implements Serializable {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    @SerializedName("list")
    private List<GiftListEntry> items;

    @O20OptimizationData
    public void padFromInt(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long padLongFromFloats(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Returns the stored reference, not a copy, and returns null when the key was absent.
     */
    public List<GiftListEntry> getItems() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.items;
    }

    /**
     * The class is static, so each entry is created with no enclosing GiftListResponse.
     */
    public static final class GiftListEntry implements Serializable {
        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;
        /**
         * Held as a String; Gson also accepts a JSON number here and stores its text.
         */
        @SerializedName("id")
        private String itemId;
        @SerializedName("name")
        private String itemName;

        @O20OptimizationData
        public int padIntFromChars(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long padLong() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        public String getItemId() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.itemId;
        }

        public String getItemName() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.itemName;
        }
    }
}
