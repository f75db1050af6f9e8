/*
 * Wraps an OutputStream and forwards every write, flush and close to the delegate while sending
 * the running byte total to a MetricCounter. Each successful write updates the counter through
 * addBytes. Any IOException from the delegate marks the counter failed with the current sizeSource
 * value, reports it through MetricErrors and is then rethrown unchanged. close sends the final
 * total, but only if any bytes were counted, and marks the counter closed before it closes the
 * delegate.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Counts the bytes written to the delegate stream and reports them, and any failure, to the counter.
 */
public final class CountingOutputStream
        extends OutputStream {
    public final OutputStream delegate;

    public final MetricCounter counter;

    public final MetricSource sizeSource;

    /**
     * Running byte count reported to the counter. It starts at -1, which {@link #close()} treats as
     * nothing written.
     */
    public long bytesWritten = -1;

    public CountingOutputStream(
            OutputStream delegate, MetricCounter counter, MetricSource sizeSource) {
        this.delegate = delegate;
        this.counter = counter;
        this.sizeSource = sizeSource;
    }

    /**
     * The first positive count moves the total from -1 to 0 before adding, so writing 1 byte and
     * then 10 bytes reports 1 and then 11; a zero count while still at -1 returns -1.
     */
    private long addBytes(long count) {
        if (bytesWritten == -1 && count > 0) {
            bytesWritten = 0;
        }
        return bytesWritten += count;
    }

    @Override
    public void write(int oneByte) throws IOException {
        try {
            delegate.write(oneByte);
            counter.setBytes(addBytes(1));
        } catch (IOException e) {
            counter.markFailed(sizeSource.getValue());
            MetricErrors.report(counter);
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        try {
            delegate.write(buffer);
            counter.setBytes(addBytes(buffer.length));
        } catch (IOException e) {
            counter.markFailed(sizeSource.getValue());
            MetricErrors.report(counter);
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        try {
            delegate.write(buffer, offset, count);
            counter.setBytes(addBytes(count));
        } catch (IOException e) {
            counter.markFailed(sizeSource.getValue());
            MetricErrors.report(counter);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        long totalLength =
                bytesWritten == -1 ? -1 : bytesWritten;
        // When nothing was counted, setBytes is skipped and the counter keeps whatever byte value
        // it last had.
        if (totalLength != -1) {
            counter.setBytes(totalLength);
        }
        // markClosed runs before delegate.close, so a failing close leaves the counter marked
        // closed and then marked failed.
        counter.markClosed(sizeSource.getValue());

        try {
            delegate.close();
        } catch (IOException e) {
            counter.markFailed(sizeSource.getValue());
            MetricErrors.report(counter);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            delegate.flush();
        } catch (IOException e) {
            counter.markFailed(sizeSource.getValue());
            MetricErrors.report(counter);
            throw e;
        }
    }
}
