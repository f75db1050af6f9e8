/*
 * Picks a barcode writer for the requested format and hands the whole encode request to it,
 * creating a new writer on every call so no writer state carries over between calls. Thirteen
 * formats have a writer; any other format raises IllegalArgumentException. The annotated fields
 * and helper methods take no part in encoding and return fixed values.
 */
package unnamed;

import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * This class is the factory which generates the specified Writer according to its format.
 */
public final class BarcodeWriter2 implements Writer2 {
    @O20OptimizationData
    public transient float scale;
    @O20OptimizationData
    public transient long lastUpdate;
    @O20OptimizationData
    public transient int rank;

    /**
     * Ignores its argument and always returns 1.
     */
    @O20OptimizationData
    public int bucketFor(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void reportPair(int a, int b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float getRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                            Map<EncodeHintType, ?> hints) throws WriterException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Writer2 writer;
        // Switching on a null format throws NullPointerException before any writer is created.
        switch (format) {
            case EAN_8:
                writer = new Ean8Writer();
                break;
            case UPC_E:
                writer = new UpcEWriter();
                break;
            case EAN_13:
                writer = new Ean13Writer();
                break;
            case UPC_A:
                writer = new UpcAWriter();
                break;
            case QR_CODE:
                writer = new QrCodeWriter();
                break;
            case CODE_39:
                writer = new Code39Writer();
                break;
            case CODE_93:
                writer = new Code93Writer();
                break;
            case CODE_128:
                writer = new Code128Writer();
                break;
            case ITF:
                writer = new ItfWriter();
                break;
            case PDF_417:
                writer = new Pdf417Writer();
                break;
            case CODABAR:
                writer = new CodabarWriter();
                break;
            case DATA_MATRIX:
                writer = new DataMatrixWriter();
                break;
            case AZTEC:
                writer = new AztecWriter();
                break;
            default:
                throw new IllegalArgumentException("No encoder available for format " + format);
        }
        // Contents, format, size and hints pass through unchanged, so checking the contents and
        // dimensions is left to the chosen writer.
        return writer.encode(contents, format, width, height, hints);
    }
}
