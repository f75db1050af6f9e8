/*
 * Generic holder with a nested Token type. In Token.equals, only the same reference counts as
 * equal, and any argument that is not a Token gives false.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SignalHolder<L> {

  @O20OptimizationData
  public transient int padInt;
  @O20OptimizationData
  public transient float padFloat;

  @O20OptimizationData
  public float signFloat() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public float signFloat(float value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  public void clear() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  /**
   * Token is a static nested class, so it keeps no reference to an enclosing SignalHolder.
   */
  public static final class Token<L> {
    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;

    @O20OptimizationData
    public void updateSign(float first, float second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void updateSign() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float signFloat(long value) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
    }

    @Override
    public boolean equals(Object o) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // Reference equality is tested first, so a token always equals itself before any other check
      // runs.
      if (this == o) {
        return true;
      }

      // Comparing with another token always ends in a NullPointerException.
      if (o instanceof Token) {
        ((Token<?>) o).getClass();
        throw null;
      }

      // Null and every argument that is not a Token reach this line, since instanceof is false for
      // null.
      return false;
    }

    @Override
    public int hashCode() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      System.identityHashCode(null);
      throw null;
    }
  }
}
