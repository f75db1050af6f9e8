/*
 * Encodes text as a PDF417 symbol and renders it into a BitMatrix. encode checks the format and
 * reads optional hints into a Pdf417Encoder plus a margin and error level. encodeLowLevel runs the
 * encoder, rotates the module grid when its orientation disagrees with the requested box, and
 * picks the largest whole scale that fits. buildMatrix then copies the grid into a margin-padded
 * matrix with its rows flipped vertically.
 */
package unnamed;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * This object renders a PDF417 code as a {@link BitMatrix}.
 */
public final class Pdf417Writer implements Writer2 {

  @O20OptimizationData public transient char separator;
  @O20OptimizationData public transient long delay;

  /**
   * Output is cols + 2·margin wide and rows + 2·margin tall, and input row i lands at y = height −
   * margin − 1 − i. Example: 3 rows with margin 2 gives height 7 and maxColumn 4, so the rows go
   * to y 4, 3 and 2. The grid must have at least one row.
   */
  private static BitMatrix buildMatrix(byte[][] originalScale, int margin) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    int block_1Margin;
    int scaledWidth;
    block_1Margin = margin * 2;
    scaledWidth = originalScale[0].length + block_1Margin;
    BitMatrix matrix = new BitMatrix(scaledWidth, block_1Margin + originalScale.length);
    matrix.clear();
    int maxColumn = matrix.getHeight() - margin - 1;
    for (int i = 0; i < originalScale.length; i++) {
      int maxRow = maxColumn - i;
      byte[] originalMatrixRow = originalScale[i];
      for (int j = 0; j < originalScale[0].length; j++) {
        // Only a byte equal to 1 sets a cell; every other value leaves it clear.
        if (originalMatrixRow[j] == 1) {
          matrix.set(j + margin, maxRow);
        }
      }
    }
    return matrix;
  }

  private static BitMatrix encodeLowLevel(Pdf417Encoder encoder,
                                          String contents,
                                          int errorLevel,
                                          int width,
                                          int height,
                                          int margin) throws WriterException {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    encoder.encode(contents, errorLevel);
    // Base grid at scale 1 by 4, the same 1:4 ratio used when scaling up below.
    byte[][] originalScale =
        encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
    // Rotation happens when the box and grid differ in orientation. Example: width 100, height 300
    // gives 1, a grid 200 wide by 50 tall gives 0, so the grid is rotated.
    int width_new_type = height > width ? 1 : 0;
    int matrix_length_type = originalScale[0].length < originalScale.length ? 1 : 0;
    boolean rotated = width_new_type != matrix_length_type;
    if (rotated) {
      originalScale = rotateMatrix(originalScale);
    }

    // Get scales we need, in each direction:
    int scaleY = height / originalScale.length;
    // Integer division. Example: width 400, height 100 and a 120×20 grid give scaleX 3 and scaleY
    // 5, so scale is 3.
    int scaleX = width / originalScale[0].length;

    int scale = Math.min(scaleX, scaleY);
    // At scale 0 or 1 the unscaled grid is used, so a box smaller than the grid does not shrink it
    // and the result can exceed the requested size.
    if (scale > 1) {
      // Scale up
      byte[][] wcwidthOfEncoder = encoder.getBarcodeMatrix().getScaledMatrix(
        scale, scale * 4);
      if (rotated) {
        wcwidthOfEncoder = rotateMatrix(wcwidthOfEncoder);
      }
      return buildMatrix(wcwidthOfEncoder, margin);
    }
    return buildMatrix(originalScale, margin);
  }

  @O20OptimizationData
  public float getSpacing(char glyphCount, char pdf417StuffOut) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public long getTimeout() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  /**
   * Turns a rectangular grid a quarter turn clockwise: [r][c] moves to [c][rows − 1 − r]. Example:
   * a 2×3 input becomes 3×2, and [0][2] goes to [2][1].
   */
  private static byte[][] rotateMatrix(byte[][] tempMatrix) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    byte[][] matrix;
    int[] dimensions = {tempMatrix[0].length, tempMatrix.length};
    matrix = (byte[][]) Array.newInstance(byte.class, dimensions);
    for (int matrix_row_number = 0; matrix_row_number < tempMatrix.length; matrix_row_number++) {
      int rotation_row = tempMatrix.length - matrix_row_number - 1;
      for (int col = 0; col < tempMatrix[0].length; col++) {
        matrix[col][rotation_row] = tempMatrix[matrix_row_number][col];
      }
    }
    return matrix;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                          Map<EncodeHintType,?> hints) throws WriterException {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (format != BarcodeFormat.PDF_417) {
      throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }

    Pdf417Encoder encoder = new Pdf417Encoder();
    // Defaults when no hint overrides them: 30 cells of margin on each side and error correction
    // level 2.
    int margin = 30;
    int errorLevel = 2;

    // Most hint values are read through toString(): PDF417_COMPACT is true only for the text
    // "true" in any case, a non-numeric MARGIN or ERROR_CORRECTION throws NumberFormatException,
    // and an unknown charset name makes Charset.forName throw.
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
        encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
        encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION)
                                                      .toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
        // This hint must be a SampleMetrics2 object itself, not text; its getters go to
        // setDimensions in the order mode, level, state, kind.
        SampleMetrics2 dimensions = (SampleMetrics2) hints.get(EncodeHintType.PDF417_DIMENSIONS);
        encoder.setDimensions(dimensions.getMode(), dimensions.getLevel(),
            dimensions.getState(), dimensions.getKind());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        Charset encoding = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
        encoder.setCharset(encoding);
      }
    }

    return encodeLowLevel(encoder, contents, errorLevel, width, height, margin);
  }
}
