/*
 * Stateless ValueProvider4 singleton whose createDefault reads ProviderDefaults.values and returns
 * whatever ListFactory.create builds. The private constructor makes INSTANCE the only object of
 * this class.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmptyResultProvider2 implements ValueProvider4 {
  public static final EmptyResultProvider2 INSTANCE = new EmptyResultProvider2();
  @O20OptimizationData
  public transient int spareInt;
  @O20OptimizationData
  public transient float spareFloat;

  @O20OptimizationData
  public void noOpInt(int i) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public float floatFromFloats(float f, float f1) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  @Override
  public final Object createDefault() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Reading this static field makes ProviderDefaults initialize before ListFactory.create runs;
    // the local itself is not returned.
    List defaults = ProviderDefaults.values;
    return ListFactory.create();
  }

  private EmptyResultProvider2() {}
}
