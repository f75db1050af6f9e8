/*
 * Retries a compare-and-set on a reference field updater until it succeeds or the field stops
 * holding the expected reference. The remaining methods only rewrite MillerParty.millerSign and
 * return fixed values.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AtomicFieldHelper {
  @O20OptimizationData
  public transient float floatValue;
  @O20OptimizationData
  public transient char charValue;
  @O20OptimizationData
  public transient long longValue;

  /**
   * Returns true once the swap succeeds. A failed attempt is retried only while the field still
   * holds oldValue by identity, so a spurious failure loops again and a real change to the field
   * returns false.
   */
  public static boolean compareAndSetRetry(
      AtomicReferenceFieldUpdater atomicReferenceFieldUpdater,
      Object target,
      Object oldValue,
      Object newValue) {
    // Shifts the shared static right by 3 and then left by 1; for example, 64 becomes 8 and then
    // 16.
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    do {
      if (atomicReferenceFieldUpdater.compareAndSet(target, oldValue, newValue)) {
        return true;
      }
    } while (atomicReferenceFieldUpdater.get(target) == oldValue
        || atomicReferenceFieldUpdater.get(target) == oldValue);
    return false;
  }

  @O20OptimizationData
  public long signStamp() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public long signStamp(char value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public int signCount(long first, long second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }
}
