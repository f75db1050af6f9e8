/*
 * Decodes one UTF-8 sequence of two, three or four bytes into UTF-16 chars at index i of a
 * caller-supplied array. Malformed bytes cause InvalidProtocolException. Callers choose the method
 * by lead byte and must leave two slots for decodeFourByte.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Utf8Decoder {

    @O20OptimizationData
    public transient int buffer;

    @O20OptimizationData
    public transient float temp;

  /**
   * True when the byte lies outside -128..-65 (0x80 to 0xBF), so it cannot be a continuation byte;
   * callers treat true as invalid.
   */
  private static boolean isTrailingByte(byte value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return value > -65;
  }

  public static boolean isAscii(byte code) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return code >= 0;
  }

  public static void decodeThreeByte(byte byte1, byte byte2, byte byte3, char[] resultArr, final int i) throws InvalidProtocolException {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Also rejects E0 followed by a byte below A0 (overlong) and ED followed by A0 or above
    // (surrogates); E2 82 AC yields (2 << 12) | (2 << 6) | 0x2C = 0x20AC.
    if (!(isTrailingByte(byte2) || ((byte1 == -32) && (byte2 < -96)) || ((byte1 == -19) && (byte2 >= -96)) || isTrailingByte(byte3))) {
      char charOut = (char) (((byte1 & 0xF) << 12) | ((byte2 & 0x3F) << 6) | (byte3 & 0x3F));
      resultArr[i] = charOut;

    } else {
      throw new InvalidProtocolException("Protocol message had invalid UTF-8.");
    }
  }

  public static void decodeFourByte(byte byte1, byte byte2, byte byte3, byte byte4, char[] resultArr, final int i) throws InvalidProtocolException {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The shift test accepts F0 only with 90..BF and F4 only with 80..8F, keeping results within
    // U+10000..U+10FFFF.
    if (isTrailingByte(byte2) || ((byte2 + 112) + (byte1 << 28)) >> 30 != 0 || isTrailingByte(byte3) || isTrailingByte(byte4)) {
      throw new InvalidProtocolException("Protocol message had invalid UTF-8.");
    }
    // 55232 is 0xD800 minus 0x40, which absorbs the 0x10000 offset; U+1F600 gives 0xD83D and
    // 0xDE00.
    int codePoint = ((byte1 & 0x7) << 18) | ((byte2 & 0x3F) << 12) | ((byte3 & 0x3F) << 6) | (byte4 & 0x3F);
    // Split the code point into a high and a low surrogate.
    resultArr[i] = (char) ((codePoint >>> 10) + 55232);
    resultArr[i + 1] = (char) ((codePoint & 0x3FF) + 56320);
  }

  public static void decodeTwoByte(byte byte1, byte byte2, char[] resultArr, final int i) throws InvalidProtocolException {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

    int value1 = byte1;
    byte byteVal = (byte) 63;


    // Lead bytes below -62 (0xC2) are rejected as overlong or as stray continuation bytes; C3 A9
    // yields (3 << 6) | 0x29 = 0xE9.
    if (!((value1 < -62) || isTrailingByte(byte2))) {
      char charOut = (char) (((byte1 & 0x1F) << 6) | (byte2 & byteVal));
      resultArr[i] = charOut;

    } else {
      throw new InvalidProtocolException("Protocol message had invalid UTF-8.");
    }
  }

  @O20OptimizationData
  public void reset() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public int checkLimit(float limitA) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

}
