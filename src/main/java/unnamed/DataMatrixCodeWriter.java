/*
 * Turns a string into a Data Matrix bitmap through encode. It checks the input, reads shape and
 * size hints, has DataMatrixEncoder produce the codeword string, picks a LayoutBase from that
 * string's length, appends error correction with CodewordBuilder and lets SymbolGrid place the
 * bits. encodeGrid then surrounds each data region with its edge modules in a ModuleMatrix, and
 * renderMatrix scales that into the requested PixelMatrix.
 */
package unnamed;

import java.util.Map;

public final class DataMatrixCodeWriter implements Writer2 {

	private static PixelMatrix renderMatrix(final ModuleMatrix matrix, final int width, final int height) {
		final int matrixWidth = matrix.getWidth();
		final int matrixHeight = matrix.getHeight();
	    final int outputWidth = Math.max(width, matrixWidth);
	    final int outputHeight = Math.max(height, matrixHeight);

	    // Both output sides are at least the matrix sides, so scale is at least 1. Example: a
	    // 10x10 matrix asked at 35x25 gives scale min(3, 2) = 2, leftPadding (35 - 20) / 2 = 7 and
	    // topPadding (25 - 20) / 2 = 2.
	    final int scale = Math.min(
	            outputWidth / matrixWidth, outputHeight / matrixHeight);

	    int leftPadding = (outputWidth - matrixWidth * scale) / 2;
	    int topPadding = (outputHeight - matrixHeight * scale) / 2;

		final PixelMatrix output;

	    // If either requested side is below the matrix size, the output is the bare matrix size
	    // with no padding, and scale is then 1; e.g. 10x10 asked at 5x40 gives min(1, 4) = 1.
	    if (height < matrixHeight || width < matrixWidth) {
	      output = new PixelMatrix(matrixWidth, matrixHeight);
	      leftPadding = 0;
	      topPadding = 0;
	    } else {
	    	output = new PixelMatrix(width, height);
	    }

        output.clear();
	    for (int inputY = 0, outputY = topPadding;
	       	inputY < matrixHeight;
	       	inputY++, outputY += scale) {

	    	for (int inputX = 0, outputX = leftPadding;
	           inputX < matrixWidth;
	           inputX++, outputX += scale) {

	    		if (matrix.get(inputX, inputY) == 1) {
	    			output.setRegion(outputX, outputY, scale, scale);
	    		}
	        }
	    }
	    return output;
	}

	private static PixelMatrix encodeGrid(final SymbolGrid codewords, final LayoutBase layout, final int width, final int height) {
		final int symbolWidth = layout.getDataWidth();
		final int symbolHeight = layout.getDataHeight();
		final ModuleMatrix matrix = new ModuleMatrix(layout.getSymbolWidth(), layout.getSymbolHeight());

		int matrixY = 0;

		for (int y = 0; y < symbolHeight; y++) {
			// Fill the top edge with alternate 0 / 1
			int matrixX;
			if ((y % layout.regionHeight) == 0) {
				matrixX = 0;
				for (int x = 0; x < layout.getSymbolWidth(); x++) {
					matrix.set(matrixX, matrixY, (x % 2) == 0);
			      	matrixX++;
			    }
			    matrixY++;
			}
			// matrixX and matrixY run ahead of x and y by the edge modules already written. With
			// regionWidth 8 and dataWidth 16, columns 0 and 8 get a solid module before them and
			// columns 7 and 15 an alternating one after, so each row spans 20 modules.
			matrixX = 0;
			for (int x = 0; x < symbolWidth; x++) {
				// Fill the left edge with full 1
				if ((x % layout.regionWidth) == 0) {
			    	matrix.set(matrixX, matrixY, true);
			      	matrixX++;
			    }
				matrix.set(matrixX, matrixY, codewords.getBit(x, y));
			    matrixX++;
			    // Fill the right edge with alternate 0 / 1
			    if ((x % layout.regionWidth) == (layout.regionWidth - 1)) {
			    	matrix.set(matrixX, matrixY, (y % 2) == 0);
			    	matrixX++;
			    }
			}
			matrixY++;
			// Fill the bottom edge with full 1
			if ((y % layout.regionHeight) == (layout.regionHeight - 1)) {
				matrixX = 0;
				for (int x = 0; x < layout.getSymbolWidth(); x++) {
					matrix.set(matrixX, matrixY, true);
					matrixX++;
			    }
			    matrixY++;
			}
		}
		return renderMatrix(matrix, width, height);
	}

	@Override
	public PixelMatrix encode(final String contents, final CodeFormat format, final int width, final int height, final Map<EncodeHint, ?> hints) {
		// A null contents fails here with a NullPointerException before any other check.
		if (contents.isEmpty()) {
      		throw new IllegalArgumentException("Found empty contents");
    	}

		if (format != CodeFormat.DATA_MATRIX) {
			throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
		}

		if (width < 0 || height < 0) {
		  throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
		}

		// Try to get force shape & min / max size
		ForceMode shape = ForceMode.FORCE_NONE;
		SymbolSet minSize = null;
		SymbolSet maxSize = null;
		// Without hints, or when a hint is absent, the shape stays FORCE_NONE and both size bounds
		// stay null; a hint value of another type fails its cast with a ClassCastException.
		if (hints != null) {
			final ForceMode requestedShape = (ForceMode) hints.get(EncodeHint.DATA_MATRIX_SHAPE);
			if (requestedShape != null) {
			  shape = requestedShape;
			}
			minSize = (SymbolSet) hints.get(EncodeHint.MIN_SIZE);
			if (minSize == null) {
			  minSize = null;
			}
			maxSize = (SymbolSet) hints.get(EncodeHint.MAX_SIZE);
			if (maxSize == null) {
			  maxSize = null;
			}
		}

		// 1. step: Data encodation
		final String encoded = DataMatrixEncoder.encode(contents, shape, minSize, maxSize);
		final LayoutBase layout = LayoutBase.lookup(encoded.length(), shape, minSize, maxSize, true);

		// 2. step: Interleaving of Error Correction Codewords
		final String codewords = CodewordBuilder.appendErrorCorrection(encoded, layout);

		// 3. step: Module Placement in Matrix
		final SymbolGrid grid = new SymbolGrid(codewords, layout.getDataWidth(), layout.getDataHeight());
		grid.place();

		// 4. step: low-level encoding
		return encodeGrid(grid, layout, width, height);
	}
}
