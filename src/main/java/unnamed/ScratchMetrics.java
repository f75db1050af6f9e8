/*
 * CodecException subtype with no constructor of its own, so only the implicit no-argument one
 * exists, and it calls CodecException's no-argument constructor.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ScratchMetrics extends CodecException {
@O20OptimizationData public int pairScale(int lhs,int rhs){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1;}

    @O20OptimizationData public int baseCount(){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1;}
@O20OptimizationData public transient float scratchFloat;

    @O20OptimizationData public transient int scratchInt;
}
