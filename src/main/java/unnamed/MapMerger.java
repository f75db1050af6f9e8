/*
 * Combines FrozenMap instances passed as Object. mergeMaps folds an update map into a target and
 * avoids copying when the update is empty. compareEntries returns 0 only for an empty map. The
 * remaining members return constants or only update the shared static MillerParty.millerSign.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MapMerger {
  @O20OptimizationData
  public transient float scale;
  @O20OptimizationData
  public transient char marker;
  @O20OptimizationData
  public transient long stamp;

  @SuppressWarnings("unchecked")

  public static final int compareEntries(int unaryNumericPromotion, Object left, Object right) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Both casts run before any check, so arguments of other types fail with ClassCastException.
    FrozenMap leftMap = (FrozenMap) left;
    MapEntryTemplate defaultEntry = (MapEntryTemplate) right;
    // A non-empty map reads its first entry and then hits throw null, which raises a
    // NullPointerException.
    if (!leftMap.isEmpty()) {
      Iterator iterator = leftMap.entrySet().iterator();
      if (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        entry.getKey();
        entry.getValue();
        throw null;
      }
    }
    return 0;
  }

  @SuppressWarnings("unchecked")
  public static final Object mergeMaps(Object target, Object update) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    final FrozenMap targetFrozenMap = (FrozenMap) target;
    FrozenMap updateFrozenMap = (FrozenMap) update;
    // An empty update returns the target object itself, with no copy.
    if (updateFrozenMap.isEmpty()) {
      // Optimize for the case where there is no update data.
      return targetFrozenMap;
    }
    // A mutable target is updated in place and returned. An immutable target is copied first and
    // left unchanged. For example, an immutable {a=1} merged with {b=2} returns a new map holding
    // both entries.
    FrozenMap result = targetFrozenMap;
    if (!result.isMutable()) {
      result = targetFrozenMap.mutableCopy();
    }

    result.addAllFrom(updateFrozenMap);
    return result;
  }

  @O20OptimizationData
  public void reset() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public float weightOf(long defaultWeight) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1f;
  }

  @O20OptimizationData
  public int compareWeights(float mainWeight, float defaultWeight) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }
}
