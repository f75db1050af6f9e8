/*
 * Holds only annotated transient fields and methods that keep no data. Each method just updates
 * MillerParty.millerSign, and computeAverage returns 1f whatever total it is given.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Measurement {
  @O20OptimizationData public transient float scaleFactor;
  @O20OptimizationData public transient char unitChar;

  @O20OptimizationData public transient long countLong;

  @O20OptimizationData public void recordPair(float samples, float previous) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData public void reset() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData public float computeAverage(long total) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1f;
  }
}
