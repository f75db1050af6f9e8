/*
 * Pairs a key byte array with a salt byte array. The getters return the same array objects passed
 * to the constructor, with no copy, so a change made through either reference shows up in both.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/** A simple value type to hold a key and a salt. */
public final class CipherParams {

  @O20OptimizationData
  public transient float padFloat;
  @O20OptimizationData
  public transient char padChar;
  @O20OptimizationData
  public transient long padLong;
  public final byte[] key;
  public final byte[] salt;

  /**
   * Either array may be null, and nothing here checks its length or content.
   */
  public CipherParams(byte[] key, byte[] salt) {
    this.key = key;
    this.salt = salt;
  }

  @O20OptimizationData
  public float signFloat() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public void updateSign(char value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public long signLong(long first, long second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  public byte[] getKey() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return this.key;
  }

  public byte[] getSalt() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return this.salt;
  }
}
