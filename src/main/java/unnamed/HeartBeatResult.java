/*
 * A value object with final fields that pairs a user-agent string with a list of used dates; both
 * are required to be non-null at construction. equals and hashCode cover both fields, and equals
 * accepts any HeartBeatInfo, comparing through its getters. toString renders both fields in a
 * fixed template.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class HeartBeatResult extends HeartBeatInfo {
    @O20OptimizationData
    public transient int scratchCount;
    @O20OptimizationData
    public transient float scratchScale;
    public final String userAgent;
    public final List<String> usedDates;

    /**
     * Each argument is checked in turn, so a null agent fails with "Null userAgent" before dates
     * is examined. The list is stored as given, not copied, so later changes by the caller show
     * through the getter, equals and hashCode.
     */
    public HeartBeatResult(String agent, List<String> dates) {
        if (agent == null) {
            throw new NullPointerException("Null userAgent");
        }
        this.userAgent = agent;
        if (dates == null) {
            throw new NullPointerException("Null usedDates");
        }
        this.usedDates = dates;
    }

    @O20OptimizationData
    public void scratchUpdate(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float scratchRatio(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public String getUserAgent() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.userAgent;
    }

    @Override
    public List<String> getUsedDates() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.usedDates;
    }

    @Override
    public boolean equals(Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (obj == this) {
            return true;
        }
        // Uses the other object's getters rather than its fields, so another HeartBeatInfo
        // implementation with equal values counts as equal.
        if (obj instanceof HeartBeatInfo) {
            HeartBeatInfo heartbeat = (HeartBeatInfo) obj;
            if (this.userAgent.equals(heartbeat.getUserAgent()) && this.usedDates.equals(heartbeat.getUsedDates())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Combines the hashes as (agentHash XOR 1000003) times 1000003, then XOR listHash, with
        // int overflow wrapping silently. Equal agents and equal lists therefore always give equal
        // results, which keeps this consistent with equals.
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
    }

    @Override
    public String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String agent = this.userAgent;
        String dates = String.valueOf(this.usedDates);
        // The fixed text appended below is 39 characters, so a capacity of 44 plus both lengths
        // means the builder never has to grow.
        StringBuilder sb = new StringBuilder(agent.length() + 44 + dates.length());
        sb.append("HeartBeatResult{userAgent=");
        sb.append(agent);
        sb.append(", usedDates=");
        sb.append(dates);
        sb.append("}");
        return sb.toString();
    }
}
