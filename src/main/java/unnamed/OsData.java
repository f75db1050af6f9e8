/*
 * Immutable implementation of SessionData.OsInfo carrying an OS release string, a code name and a
 * rooted flag. The constructor refuses null strings, which lets equals, hashCode and toString
 * dereference them freely. equals compares against any SessionData.OsInfo through its accessors,
 * so it can match instances of other implementations with the same three values.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * OS data, e.g. OS and root diagnostic data
 */
public final class OsData extends SessionData.OsInfo {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final String osRelease;
    public final String osCodeName;
    public final boolean rooted;

    public OsData(String osRelease, String osCodeName, boolean rooted) {
        // Release is checked first, so when both strings are null the message names osRelease.
        if (osRelease == null) {
            throw new NullPointerException("Null osRelease");
        }
        this.osRelease = osRelease;
        if (osCodeName == null) {
            throw new NullPointerException("Null osCodeName");
        }
        this.osCodeName = osCodeName;
        this.rooted = rooted;
    }

    @O20OptimizationData
    public void adjust(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void refresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long stamp(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public String osCodeName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return osCodeName;
    }

    @Override
    public String osRelease() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return osRelease;
    }

    @Override
    public boolean isRooted() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rooted;
    }

    @Override
    public boolean equals(Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (o == this) {
            return true;
        }
        if (o instanceof SessionData.OsInfo) {
            SessionData.OsInfo that = (SessionData.OsInfo) o;
            // Strings compare case-sensitively and the flag must match exactly.
            return this.osRelease.equals(that.osRelease())
                    && this.osCodeName.equals(that.osCodeName())
                    && this.rooted == that.isRooted();
        }
        return false;
    }

    @Override
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Multiply-and-XOR mix: start at 1000003, XOR in a field, multiply by 1000003, repeat; int
        // overflow simply wraps. The flag contributes 1231 when true and 1237 when false, the same
        // values Boolean.hashCode uses.
        int h = 1000003;
        h ^= this.osRelease.hashCode();
        h *= 1000003;
        h ^= this.osCodeName.hashCode();
        h *= 1000003;
        h ^= this.rooted ? 1231 : 1237;
        return h;
    }

    @Override
    public String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Strings appear unquoted, and the flag is labelled isRooted.
        return "OsData{osRelease=" + osRelease + ", osCodeName=" + osCodeName + ", isRooted=" + rooted + "}";
    }
}
