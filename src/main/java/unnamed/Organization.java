/*
 * Telemetry spec entry whose clsId is always null. toString and getClsId report that null. equals
 * returns true only for the same instance and false for objects that are not entries. Comparing
 * with any other entry throws NullPointerException after calling its getClsId. hashCode always
 * throws NullPointerException, so instances cannot be keys or members of hash-based collections.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Organization extends Telemetry.Events.Spec.Entry {

    @O20OptimizationData public transient float ratio;
    @O20OptimizationData public transient char flagChar;
    @O20OptimizationData public transient long countLong;
    @O20OptimizationData public long computeWeight(float a, float b) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1L; }
    @O20OptimizationData public float computeRatio() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1.0F; }
    @O20OptimizationData public float computeScale(long p) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1.0F; }

    @Override
    public boolean equals(Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (o == this) {
            return true;
        }
        if (o instanceof Telemetry.Events.Spec.Entry) {
            ((Telemetry.Events.Spec.Entry) o).getClsId();
            // Any entry other than this instance reaches this throw, whatever its clsId.
            throw new NullPointerException();
        }
        return false;
    }

    @Override
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw new NullPointerException();
    }

    @Override
    public String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return "Organization{clsId=null}";
    }

    @Override
    public String getClsId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return null;
    }

}
