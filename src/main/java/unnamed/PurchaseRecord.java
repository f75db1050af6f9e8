/*
 * Holds a purchase token built through Builder. newBuilder returns an empty builder,
 * setPurchaseToken stores a token and returns the same builder for chaining, and build copies the
 * token into a new PurchaseRecord. build rejects only a null token, so an unset builder fails
 * while any non-null string passes. The record's field is public and can also be written through
 * the static setPurchaseToken, which build uses.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PurchaseRecord {
    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;
    public String purchaseToken;

    /**
     * The argument is not read; newBuilder and build both pass null.
     */
    public PurchaseRecord(Object marker) {
    }

    public static Builder newBuilder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new Builder(null);
    }

    @O20OptimizationData
    public int padIndex(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long padStamp(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long padStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public String getPurchaseToken() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.purchaseToken;
    }

    public static final class Builder {
        @O20OptimizationData
        public transient char padChar;
        @O20OptimizationData
        public transient long padLong;
        public String purchaseToken;

        public Builder(Object marker) {
        }

        @O20OptimizationData
        public float padScale(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public void padTouch() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        public Builder setPurchaseToken(String token) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.purchaseToken = token;
            return this;
        }

        public PurchaseRecord build() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // The builder keeps its token after build, so each further build call returns another
            // record with the same token.
            String token = this.purchaseToken;
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            PurchaseRecord record = new PurchaseRecord(null);
            PurchaseRecord.setPurchaseToken(record, token);
            return record;
        }
    }

    /**
     * Writes the field directly with no null check, unlike build; a null record throws
     * NullPointerException.
     */
    public static void setPurchaseToken(PurchaseRecord record, String token) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        record.purchaseToken = token;
    }
}
