/*
 * Holds a pair of ids as a value type: the first is required and the second may be null. getFirst
 * and getSecond expose them through the TokenPair contract. equals, hashCode and toString compare
 * and show the pair by value.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class InstallIds extends TokenHolder.TokenPair {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final String crashlyticsInstallId;
    public final String firebaseInstallationId;

    public InstallIds(String crashlyticsInstallId, String firebaseInstallationId) {

        super();
        // Only the first id is checked; a null second id is allowed, and equals and hashCode
        // handle it.
        if (crashlyticsInstallId == null) {
            throw new NullPointerException("Null crashlyticsInstallId");
        } else {
            this.crashlyticsInstallId = crashlyticsInstallId;
            this.firebaseInstallationId = firebaseInstallationId;
        }
    }

    /**
     * This method and the two after it ignore their arguments, update the shared static and return
     * nothing, 1 or 1.0F.
     */
    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int weigh(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float ratio(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public String getFirst() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.crashlyticsInstallId;
    }

    @Override
    public String getSecond() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.firebaseInstallationId;
    }

    @Override
    public boolean equals(Object other) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (other == this) {
            return true;
        } else {
            // Compares against any TokenPair through its getters, not just InstallIds, so another
            // implementation holding the same ids counts as equal.
            if (other instanceof TokenHolder.TokenPair) {
                TokenHolder.TokenPair other2 = (TokenHolder.TokenPair) other;

                // The first id cannot be null after construction, so it is dereferenced directly;
                // the second uses a null-aware comparison.
                return this.crashlyticsInstallId.equals(other2.getFirst()) && (this.firebaseInstallationId == null ? other2.getSecond() == null : this.firebaseInstallationId.equals(other2.getSecond()));
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Mixes both ids with the multiplier 1000003: start at 1, multiply, xor the first hash,
        // multiply again, then xor the second hash, or 0 when it is null. With both hashes 0, the
        // result is 1000003 squared in wrapped int arithmetic, -721379959.
        int xor_value = 1000003;
        int hash = 1;
        hash *= xor_value;
        hash ^= this.crashlyticsInstallId.hashCode();
        hash *= xor_value;
        xor_value = this.firebaseInstallationId == null ? 0 : this.firebaseInstallationId.hashCode();
        return hash ^ xor_value;
    }

    @Override
    public String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        StringBuilder res = new StringBuilder("InstallIds{crashlyticsInstallId=").append(this.crashlyticsInstallId).append(", firebaseInstallationId=");
        String installationId = this.firebaseInstallationId;
        // Hands the final append of the second id, which may be null, and the closing brace to
        // CommonUtils.
        return CommonUtils.appendAndFinish(res, installationId, "}");
    }
}
