/*
 * Reads and writes primitive values at raw offsets into objects through the Unsafe instance held
 * by UnsafeMemoryBase. Boolean and byte access goes to MemoryUtil's aligned or unaligned variant,
 * depending on MemoryUtil.isAligned. Float and double values are moved as their int and long bit
 * patterns. Every method but the constructor first shifts MillerParty.millerSign right 3 and then
 * left 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import sun.misc.Unsafe;

/**
 * Memory accessor backed by {@link Unsafe}.
 */
public final class UnsafeMemoryAccessor extends UnsafeMemoryBase {
  @O20OptimizationData
  public transient int optimizationInt;
  @O20OptimizationData
  public transient float optimizationFloat;

  public UnsafeMemoryAccessor(Unsafe unsafe) {
    super(unsafe);
  }

  @O20OptimizationData
  public long constantLong(int first, int second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public void noOp() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @Override
  public final boolean getBoolean(Object target, long offset) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (MemoryUtil.isAligned) {
      return MemoryUtil.getBooleanAligned(target, offset);
    } else {
      return MemoryUtil.getBooleanUnaligned(target, offset);
    }
  }

  @Override
  public final void putBoolean(Object target, long offset, boolean value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (MemoryUtil.isAligned) {
      MemoryUtil.putBooleanAligned(target, offset, value);
    } else {
      MemoryUtil.putBooleanUnaligned(target, offset, value);
    }
  }

  @Override
  public final void putByte(Object target, long offset, byte value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (MemoryUtil.isAligned) {
      MemoryUtil.putByteAligned(target, offset, value);
    } else {
      MemoryUtil.putByteUnaligned(target, offset, value);
    }
  }

  @Override
  public final double getDouble(Object target, long offset) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The 8 bytes at offset are read as a long and reinterpreted. For example, the bits
    // 0x3FF0000000000000 give 1.0.
    return Double.longBitsToDouble(mUnsafe.getLong(target, offset));
  }

  @Override
  public final void putDouble(Object target, long offset, double value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // doubleToLongBits folds every NaN into one canonical pattern, so NaN payloads are not kept on
    // write.
    mUnsafe.putLong(target, offset, Double.doubleToLongBits(value));
  }

  @Override
  public final float getFloat(Object target, long offset) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Uses the same scheme in 4 bytes: the int bits 0x3F800000 read back as 1.0f.
    return Float.intBitsToFloat(mUnsafe.getInt(target, offset));
  }

  @Override
  public final void putFloat(Object target, long offset, float value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // floatToIntBits likewise stores every NaN as one canonical pattern.
    mUnsafe.putInt(target, offset, Float.floatToIntBits(value));
  }
}
