/*
 * Produces UPC-A barcodes by reusing EAN-13 encoding, since a UPC-A code is an EAN-13 code with a
 * leading zero. Any other requested format is rejected. The remaining members return constants or
 * only update the shared static MillerParty.millerSign.
 */
package unnamed;

import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class UpcAWriter implements Writer {
  @O20OptimizationData
  public transient long stamp;
  @O20OptimizationData
  public transient int count;
  @O20OptimizationData
  public transient float scale;

  /**
   * Each UpcAWriter creates its own EAN13Writer, and encode hands all the drawing to it.
   */
  public final EAN13Writer subWriter = new EAN13Writer();

  @O20OptimizationData
  public int pairCount(long barcodeWidth, long barcodeHeight) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public float weight() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0f;
  }

  @O20OptimizationData
  public void setScale(float scale) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
      Map<EncodeHintType,?> hints) throws WriterException {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

    // Only UPC_A is accepted, and any other format throws IllegalArgumentException.
    if (format != BarcodeFormat.UPC_A) {
      throw new IllegalArgumentException("Can only encode UPC-A, but got " + format);
    }
    // Contents "12345678901" are passed on as "012345678901". Size, hints and any WriterException
    // come from the EAN-13 writer.
    return subWriter.encode("0" + contents, BarcodeFormat.EAN_13, width, height, hints);
  }

}
