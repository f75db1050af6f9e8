/*
 * Manages the unknown-field set of a GeneratedMessageLite message. getOrCreate returns the
 * message's own set and creates one on first use, and clearField makes the current set immutable
 * rather than emptying it.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LazyFieldHelper extends UnknownFieldSchemaBase {
  @O20OptimizationData
  public transient char charValue;
  @O20OptimizationData
  public transient long longValue;

  @O20OptimizationData
  public long oneAsLong() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public void ignoreLong(long l) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @Override
  public final Object getOrCreate(Object message) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    UnknownFieldSetLite result = ((GeneratedMessageLite) message).unknownFields;
    // The identity check against the shared default set keeps that default from ever being written
    // into. A fresh message gets a new set on the first call and the same one afterwards.
    if (result == UnknownFieldSetLite.getDefaultInstance()) {
      result = UnknownFieldSetLite.newInstance();
      ((GeneratedMessageLite) message).unknownFields = result;
    }
    return result;
  }

  @Override
  public final void clearField(Object message) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    ((GeneratedMessageLite) message).unknownFields.makeImmutable();
  }
}
