/*
 * Wraps a default instance, an encoded info string and its object table. The constructor decodes a
 * flags integer from the start of the string once, and getSyntax and isProto2 each read one bit of
 * it.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MessageInfo2 implements MessageInfo {
  @O20OptimizationData
  public transient int counter;
  @O20OptimizationData
  public transient float ratio;
  public final DefaultInstanceHolder defaultInstance;
  public final String info;
  public final Object[] objects;
  public final int flags;

  public MessageInfo2(DefaultInstanceHolder defaultInstance, String info, Object[] objects) {
    this.defaultInstance = defaultInstance;
    this.info = info;
    this.objects = objects;

    // The flags are packed into the leading chars, 13 bits per char while the char is >= 0xD800.
    char c = info.charAt(0);
    // Example: chars 0xE005 then 0x0003 give result 5, then 3 << 13 = 24576, so flags = 24581. A
    // first char below 0xD800, such as 0x0003, becomes the flags directly. An empty string throws
    // at charAt(0), and the string must end with a char below 0xD800 or the loop reads past its
    // end.
    if (c < 0xD800) {
      flags = c;
    } else {
      int result = c & 0x1fff;
      int shift = 13;
      int index = 1;
      while ((c = info.charAt(index++)) >= 0xD800) {
        result |= (c & 0x1fff) << shift;
        shift += 13;
      }
      flags = result | (c << shift);
    }
  }

  @O20OptimizationData
  public long computeLong(int fieldType, int offset) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public long computeTotal() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  public final String getInfo() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return info;
  }

  public final Object[] getObjects() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return objects;
  }

  @Override
  public final DefaultInstanceHolder getDefaultInstance() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return defaultInstance;
  }

  @Override
  public final int getSyntax() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Bit 0 set gives 1 and clear gives 2. For example, flags 24581 is odd, so the syntax is 1.
    return (flags & 0x1) == 0x1 ? 1 : 2;
  }

  @Override
  public final boolean isProto2() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Bit 1 alone decides this, separately from getSyntax's bit 0. For example, 24581 & 2 = 0, so
    // the result is false.
    return (flags & 0x2) == 0x2;
  }
}
