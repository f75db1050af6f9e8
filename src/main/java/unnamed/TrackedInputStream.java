/*
 * Wraps an InputStream and records response timing and byte counts into a NetworkMetricBuilder as
 * data is consumed. Each read or skip stamps a start time if none is set, adds to a running byte
 * total and pushes it to the tracker. The first end-of-stream result stamps the end time and
 * builds the metric. close() fills in an end time if none was seen, pushes the totals and builds.
 * Any IOException from the source records the current time, logs the tracker as an error and
 * rethrows. Every time comes from the Stopwatch.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TrackedInputStream extends InputStream {
   public final Stopwatch clock;
   /**
    * The byte total sent through setResponseBytes starts at -1, and close() does not send it while
    * it is still -1.
    */
   public long markPosition = -1L;
   /**
    * The response start time is taken from the tracker at construction. Reads and skips replace it
    * with the current time only while it is -1, and close() pushes it back unless it is -1.
    */
   public long startPosition;
   /**
    * The end time stays -1 until end of stream or close, and the -1 checks keep the first value.
    */
   public long endPosition = -1L;
   public final InputStream source;
   public final NetworkMetricBuilder tracker;
   @O20OptimizationData
   public transient long markSize;
   @O20OptimizationData
   public transient char markCount;

   @O20OptimizationData
   public long offsetFor(char data) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
   }

   @O20OptimizationData
   public void seekHint(long position, long extent) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }

   public TrackedInputStream(InputStream source, NetworkMetricBuilder tracker, Stopwatch clock) {
      this.clock = clock;
      this.source = source;
      this.tracker = tracker;
      // Whatever start time the tracker already has is carried over; if that value is -1, the
      // first read or skip supplies one.
      this.startPosition = tracker.getResponseStartTime();
   }

   @Override
   public int available() throws IOException {
      // Only failures touch the metric; a successful call records nothing.
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      try {
         int available = this.source.available();
         return available;
      } catch (IOException e) {
         this.tracker.setResponseEndTime(this.clock.getElapsedTime());
         NetworkMetricLogger.logError(this.tracker);
         throw e;
      }
   }

   @Override
   public void close() throws IOException {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // The time is read before the source is closed, so the time spent closing is not part of the
      // end time. It is used only when no end of stream was seen.
      long now = this.clock.getElapsedTime();
      if(this.endPosition == -1L) {
         this.endPosition = now;
      }

      try {
         this.source.close();
         // While the total is still -1, the tracker's byte count is left as it was.
         if(this.markPosition != -1L) {
            this.tracker.setResponseBytes(this.markPosition);
         }

         if(this.startPosition != -1L) {
            this.tracker.setResponseStartTime(this.startPosition);
         }

         // By this point endPosition holds either the end-of-stream time or the time taken above.
         this.tracker.setResponseEndTime(this.endPosition);
         this.tracker.build();
      } catch (IOException e) {
         // A failing close overwrites the end time with the time of the failure before the error
         // is logged.
         this.tracker.setResponseEndTime(this.clock.getElapsedTime());
         NetworkMetricLogger.logError(this.tracker);
         throw e;
      }
   }

   @Override
   public void mark(int readlimit) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // mark and reset go straight to the source. reset() leaves the byte total as it is, so bytes
      // read again after a reset are added again.
      this.source.mark(readlimit);
   }

   @Override
   public boolean markSupported() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return this.source.markSupported();
   }

   @Override
   public int read() throws IOException {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      try {
         int result = this.source.read();
         long now = this.clock.getElapsedTime();
         // When the tracker supplied no start time, the time of the first read or skip becomes the
         // start.
         if(this.startPosition == -1L) {
            this.startPosition = now;
         }

         // The endPosition check makes only the first end-of-stream result stamp the end time and
         // build the metric.
         if(result == -1 && this.endPosition == -1L) {
            this.endPosition = now;
            this.tracker.setResponseEndTime(now);
            this.tracker.build();
         } else {
            // Each byte returned by the single-byte read adds one to the total.
            ++this.markPosition;
            this.tracker.setResponseBytes(this.markPosition);
         }

         return result;
      } catch (IOException e) {
         this.tracker.setResponseEndTime(this.clock.getElapsedTime());
         NetworkMetricLogger.logError(this.tracker);
         throw e;
      }
   }

   @Override
   public void reset() throws IOException {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      try {
         this.source.reset();
      } catch (IOException e) {
         this.tracker.setResponseEndTime(this.clock.getElapsedTime());
         NetworkMetricLogger.logError(this.tracker);
         throw e;
      }
   }

   @Override
   public long skip(long len) throws IOException {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      try {
         long skipped = this.source.skip(len);
         long now = this.clock.getElapsedTime();
         if(this.startPosition == -1L) {
            this.startPosition = now;
         }

         if(skipped == -1L && this.endPosition == -1L) {
            this.endPosition = now;
            this.tracker.setResponseEndTime(now);
         } else {
            // Skipped bytes count as consumed. For example, skip(100) that returns 100 adds 100 to
            // the total.
            this.markPosition += skipped;
            this.tracker.setResponseBytes(this.markPosition);
         }

         return skipped;
      } catch (IOException e) {
         this.tracker.setResponseEndTime(this.clock.getElapsedTime());
         NetworkMetricLogger.logError(this.tracker);
         throw e;
      }
   }

   @Override
   public int read(byte[] b, int off, int len) throws IOException {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      try {
         int result = this.source.read(b, off, len);
         long now = this.clock.getElapsedTime();
         if(this.startPosition == -1L) {
            this.startPosition = now;
         }

         if(result == -1 && this.endPosition == -1L) {
            this.endPosition = now;
            this.tracker.setResponseEndTime(now);
            this.tracker.build();
         } else {
            // A bulk read returning 512 adds 512 to the total, and a return of 0 adds nothing.
            this.markPosition += (long)result;
            this.tracker.setResponseBytes(this.markPosition);
         }

         return result;
      } catch (IOException e) {
         this.tracker.setResponseEndTime(this.clock.getElapsedTime());
         NetworkMetricLogger.logError(this.tracker);
         throw e;
      }
   }

   @Override
   public int read(byte[] b) throws IOException {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      try {
         // This overload calls source.read(b) itself rather than the three-argument method here,
         // so it carries its own copy of the same bookkeeping.
         int result = this.source.read(b);
         long now = this.clock.getElapsedTime();
         if(this.startPosition == -1L) {
            this.startPosition = now;
         }

         if(result == -1 && this.endPosition == -1L) {
            this.endPosition = now;
            this.tracker.setResponseEndTime(now);
            this.tracker.build();
         } else {
            this.markPosition += (long)result;
            this.tracker.setResponseBytes(this.markPosition);
         }

         return result;
      } catch (IOException e) {
         this.tracker.setResponseEndTime(this.clock.getElapsedTime());
         NetworkMetricLogger.logError(this.tracker);
         throw e;
      }
   }
}
