/*
 * Immutable holder for one file's raw bytes, file name and MIME type, all set once in the
 * constructor.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FilePart {
    // Placeholder members marked with @O20OptimizationData
    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;
    /**
     * The array reference is stored exactly as given, so later writes by the caller into that
     * array show through this final field.
     */
    public final byte[] payload;
    public final String fileName;
    public final String mimeType;

    /**
     * No argument is checked, so any of the three may be null.
     */
    public FilePart(byte[] payload, String fileName, String mimeType) {
        this.payload = payload;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    @O20OptimizationData
    public int padIntValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long padCharValue(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int padLongPair(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
