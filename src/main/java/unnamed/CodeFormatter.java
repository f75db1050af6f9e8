/*
 * Expands a compressed UPC-E digit string into UPC-A form. The sixth payload digit decides where
 * the zeros are reinserted. expandCode is static and keeps no state.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CodeFormatter extends FormatterBase {
  public static final int[][] TABLE = { new int[] { 56, 52, 50, 49, 44, 38, 35, 42, 41, 37 },
      new int[] { 7, 11, 13, 14, 19, 25, 28, 21, 22, 26 } };

  @O20OptimizationData
  public transient float padFloat;
  @O20OptimizationData
  public transient char padChar;
  @O20OptimizationData
  public transient long padLong;

  /**
   * Expands a UPC-E code to its UPC-A form.
   */
  public static String expandCode(String rawCode) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Copy the six digits that follow the number system digit
    char[] number = new char[6];
    // rawCode needs at least 7 characters; a shorter string throws
    // StringIndexOutOfBoundsException.
    rawCode.getChars(1, 7, number, 0);

    StringBuilder result = new StringBuilder(12);
    result.append(rawCode.charAt(0));
    char lastChar = number[5];
    // Example: for "01234505" the payload is 123450 and the last digit is 0, giving
    // 0+12+0+0000+345+5 = "012000003455". In the default case, "01234565" gives 0+12345+0000+6+5 =
    // "012345000065".
    switch (lastChar) {
    case '0':
    case '1':
    case '2':
      result.append(number, 0, 2);
      result.append(lastChar);
      result.append("0000");
      result.append(number, 2, 3);
      break;
    case '3':
      result.append(number, 0, 3);
      result.append("00000");
      result.append(number, 3, 2);
      break;
    case '4':
      result.append(number, 0, 4);
      result.append("00000");
      result.append(number[4]);
      break;
    default:
      result.append(number, 0, 5);
      result.append("0000");
      result.append(lastChar);
      break;
    }
    // Append the check digit when present
    if (rawCode.length() >= 8) {
      result.append(rawCode.charAt(7));
    }
    return result.toString();
  }

  @O20OptimizationData
  public long signLong(float first, float second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public float signFloat() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public void updateSign(long value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }
}
