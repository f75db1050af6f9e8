/*
 * Presents the first length bytes of the backing array inherited from LiteralByteString as a byte
 * sequence. size reports length and the left index is 0, so the view starts at element 0 of the
 * array. byteAt checks the index against length and throws on a miss, while byteAtUnchecked reads
 * the array directly.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BoundedByteArray extends LiteralByteString {
  @O20OptimizationData
  public transient char fillerChar;
  @O20OptimizationData
  public transient long fillerLong;
  public final int length;

  public BoundedByteArray(byte[] bytes, int offset, int length) {
    super(bytes);
    ByteSequence.checkRange(0, length, bytes.length);
    this.length = length;
  }

  @O20OptimizationData
  public int fillerForChars(char first, char second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public int fillerCount() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @Override
  public final int size() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return length;
  }

  @Override
  public final byte byteAt(int index) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // ORing the two values gives a set sign bit if either one is negative, so one test catches
    // both failures. With length 4, index 4 gives 4-5=-1 and fails, index -1 fails through its own
    // sign bit, and index 2 gives 1|2=3 and passes.
    if (((length - (index + 1)) | index) < 0) {
      // index is negative or not below length
      if (index < 0) {
        throw new ArrayIndexOutOfBoundsException(
            "Index < 0: " + index);
      } else {
        throw new ArrayIndexOutOfBoundsException(
            "Index > length: " + index + ", " + length);
      }
    }
    return bytes[index];
  }

  @Override
  public final byte byteAtUnchecked(int index) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // There is no comparison with length here. If the array is longer than length, an index
    // between length and the array's size returns a byte outside the view, and only indexes beyond
    // the array itself throw.
    return bytes[index];
  }

  @Override
  public final int getLeftIndex() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 0;
  }
}
