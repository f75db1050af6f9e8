package unnamed;

import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/** This object renders a QR Code as a BitMatrix. */
public final class QrCodeWriter implements Writer2 {
  @O20OptimizationData
  public transient char optimizationMark;
  @O20OptimizationData
  public transient long optimizationStamp;

  @O20OptimizationData
  public long optimizationRange(char first, char last) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public void resetOptimization() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.QR_CODE) {
      throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
    }

    // Zero is accepted: renderMatrix then grows the output to the QR size plus quiet zone.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException(
          "Requested dimensions are too small: " + width + 'x' + height);
    }

    // Defaults are level L and a 4-module quiet zone. Hints are parsed from toString(), so an
    // unknown level name throws IllegalArgumentException and a non-numeric MARGIN throws
    // NumberFormatException.
    ErrorLevel errorLevel = ErrorLevel.L;
    int quietZone = 4;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorLevel = ErrorLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
    }

    Source code = QrEncoder.encode(contents, errorLevel, hints);
    return renderMatrix(code, width, height, quietZone);
  }

  private static BitMatrix renderMatrix(
      Source code, int width, int height, int quietZone) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    ModuleMatrix input = code.getMatrix();
    if (input == null) {
      throw new IllegalStateException();
    }
    int qrWidth = input.getWidth();
    int qrHeight = input.getHeight();
    // The quiet zone is added on both sides; with 25 modules and margin 4 this gives 33.
    int qrWidthWithQuietZone = qrWidth + (quietZone << 1);
    int qrHeightWithQuietZone = qrHeight + (quietZone << 1);
    int outputWidth = Math.max(width, qrWidthWithQuietZone);
    int outputHeight = Math.max(height, qrHeightWithQuietZone);

    // Integer scale. It is always at least 1 because the output was widened to at least the QR
    // plus quiet zone.
    int multiple =
        Math.min(
            outputWidth / qrWidthWithQuietZone,
            outputHeight / qrHeightWithQuietZone);
    // Padding includes both the quiet zone and the extra white pixels to accommodate the requested
    // dimensions. For example, if input is 25x25 the QR will be 33x33 including the quiet zone.
    // If the requested size is 200x160, the multiple will be 4, for a QR of 132x132. These will
    // handle all the padding from 100x100 (the actual QR) up to 200x160.
    int leftPadding = (outputWidth - (qrWidth * multiple)) / 2;
    int topPadding = (outputHeight - (qrHeight * multiple)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    // Each dark module paints a multiple-by-multiple square; other pixels stay clear.
    for (int inputY = 0, outputY = topPadding; inputY < qrHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding;
          inputX < qrWidth;
          inputX++, outputX += multiple) {
        if (input.get(inputX, inputY) == 1) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }
}
