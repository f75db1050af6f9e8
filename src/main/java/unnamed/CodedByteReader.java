/*
 * Keeps size-limit bookkeeping for a byte reader built on ZigZagDecoder2. popLimit installs a new
 * limit and folds bufferPos into totalRead. If the total overshoots the limit, it moves the excess
 * back into bufferPos. It returns the previous limit so the caller can restore it.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CodedByteReader extends ZigZagDecoder2 {

    @O20OptimizationData
    public transient float weight;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long bytesRead;
    public int bufferPos;
    public int sizeLimit;
    public int totalRead;


    public CodedByteReader(final byte[] array, final int n, final int n2, final boolean b, final ViewModelHolder viewModelHolder) {
        super(null);
        // Integer.MAX_VALUE means no limit is in force, and totalRead starts at zero.
        this.sizeLimit = Integer.MAX_VALUE;
        this.totalRead = 0;
    }

    @O20OptimizationData
    public int getTagCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float getRatio(final char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public void seek(final long n, final long n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public final int popLimit(final int sizeLimit) throws InvalidProtocolException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final int sizeLimit2 = this.sizeLimit;
        this.sizeLimit = sizeLimit;
        final int totalRead = this.totalRead;
        final int bufferPos = this.bufferPos;
        this.totalRead = totalRead + bufferPos;
        if (this.totalRead > this.sizeLimit) {
            // Example: totalRead 10, bufferPos 6 and a new limit of 12 give a total of 16, so
            // bufferPos becomes 4 and totalRead 12. With a limit of 20 the total stays 16 and
            // bufferPos is cleared.
            this.bufferPos = this.totalRead - this.sizeLimit;
            this.totalRead = this.totalRead - this.bufferPos;
        }
        else {
            this.bufferPos = 0;
        }
        return sizeLimit2;
    }
}
