package unnamed;

/**
 * A {@link StackTraceFilter} which truncates the stack trace so that it
 * doesn't exceed a predefined limit. The head and tail of the original
 * trace are preserved, with the overflow trimmed from the middle.
 */
public final class StackTraceLimiter implements StackTraceFilter {

    public final int maxSize;

    public StackTraceLimiter(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] traceElements) {
        // A trace within the limit is returned as the same array, not a copy.
        if (traceElements.length <= maxSize) {
            return traceElements;
        }

        // Keep about half from the end, rest from the beginning
        int headCount = maxSize - maxSize / 2;
        // With maxSize 5, headCount is 3 and tailCount 2, so an odd limit gives the extra element
        // to the head; the two parts always sum to maxSize.
        int tailCount = maxSize - headCount;
        StackTraceElement[] trimmed = new StackTraceElement[maxSize];
        System.arraycopy(traceElements, 0, trimmed, 0, headCount);
        System.arraycopy(traceElements, traceElements.length - tailCount, trimmed, headCount, tailCount);
        return trimmed;
    }
}
