package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Decodes ZigZag-encoded primitive values.
 */
public class ZigZagDecoder {

  @O20OptimizationData
  public transient int padInt;
  @O20OptimizationData
  public transient float padFloat;

  public ZigZagDecoder(ZigZagSource source) {}

  /**
   * Takes a ZigZag encoded integer {@code n} and returns the decoded value.
   *
   * <p>The ZigZag encoding maps signed integers to unsigned integers so that
   * numbers with a small absolute value will have a small varint encoded value.
   *
   * @param n An unsigned 32-bit integer, stored in a signed int because Java has
   *     no explicit unsigned support
   * @return A signed 32-bit integer
   */
  public static int decodeZigZag32(final int n) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The unsigned shift keeps the sign bit from spreading, and -(n & 1) is all ones for odd n. So
    // 4 gives 2, 3 gives -2, and 0xFFFFFFFF gives Integer.MIN_VALUE.
    return (n >>> 1) ^ -(n & 1);
  }


  /**
   * Takes a ZigZag encoded long {@code n} and returns the decoded value.
   *
   * <p>The ZigZag encoding maps signed integers to unsigned integers so that
   * numbers with a small absolute value will have a small varint encoded value.
   *
   * @param n An unsigned 64-bit long, stored in a signed long because Java has
   *     no explicit unsigned support
   * @return A signed 64-bit long.
   */
  public static long decodeZigZag64(final long n) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // This is the same mapping on 64 bits: 1 gives -1 and 2 gives 1.
    return (n >>> 1) ^ -(n & 1);
  }

  @O20OptimizationData
  public long signLong(int value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public long signLong(float first, float second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

}
