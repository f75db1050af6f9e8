/*
 * Estimates velocity along axis 26 from recent MotionEvents. addMovement stores each event's axis
 * value and time in two 20-slot ring buffers, and starts over after a gap of more than 40 ms.
 * computeCurrentVelocity derives a velocity from samples within 100 ms of the newest, scales it to
 * the requested unit and clamps it. getAxisVelocity then returns that stored result. Each stored
 * value is divided by its own time step, so it is treated as that step's movement.
 */
package unnamed;

import android.view.MotionEvent;

public final class VelocityTracker2 {

    public final float[] positions = new float[20];
    /**
     * Number of valid samples ending at headIndex, at most 20. computeVelocity can lower it when
     * it prunes old samples.
     */
    public int pointCount = 0;
    public float currentVelocity = 0.0f;

    public final long[] timestamps = new long[20];
    /**
     * Index of the newest sample. addMovement advances it before writing, so it always names the
     * last stored slot.
     */
    public int headIndex = 0;

    private void reset() {
        this.pointCount = 0;
        this.currentVelocity = 0.0f;
    }

    private float computeVelocity() {
        if (this.pointCount < 2) {
            return 0.0f;
        }
        // Oldest counted sample, reached by stepping back pointCount-1 slots with wraparound. For
        // example, headIndex 3 and pointCount 5 give (3+20-4)%20 = 19, covering slots 19, 0, 1, 2,
        // 3.
        int oldestIndexWithinWindow = ((this.headIndex + 20) - (this.pointCount - 1)) % 20;
        long latestTimestamp = this.timestamps[this.headIndex];
        // Drops samples more than 100 ms older than the newest. The loop stops at the head at the
        // latest, where the difference is 0, and the drop stays in pointCount.
        while (latestTimestamp - this.timestamps[oldestIndexWithinWindow] > 100) {
            this.pointCount--;
            oldestIndexWithinWindow = (oldestIndexWithinWindow + 1) % 20;
        }
        if (this.pointCount < 2) {
            return 0.0f;
        }
        int i = 0;
        float totalVelocity;
        if (this.pointCount != 2) {
            float totalVelocity2 = 0.0f;
            int segmentsWithDifferentTimestamps = 0;
            while (i < this.pointCount - 1) {
                int clampedLatestIndex = (oldestIndexWithinWindow + i) % 20;
                long latestSegmentTimestamp = this.timestamps[clampedLatestIndex];
                int oldestSegmentIndex = (i + oldestIndexWithinWindow + 1) % 20;
                if (this.timestamps[oldestSegmentIndex] != latestSegmentTimestamp) {
                    segmentsWithDifferentTimestamps++;
                    float oldestSegmentPosition = signedSqrt(totalVelocity2);
                    // Each segment's velocity v = value/dt is folded into an energy-like sum as
                    // |v|·(v − signedSqrt(sum)), and the first counted segment is halved. Segments
                    // with equal timestamps are skipped, which avoids dividing by zero.
                    totalVelocity2 += (Math.abs(this.positions[oldestSegmentIndex] / ((float) (this.timestamps[oldestSegmentIndex] - latestSegmentTimestamp))) * ((this.positions[oldestSegmentIndex] / ((float) (this.timestamps[oldestSegmentIndex] - latestSegmentTimestamp))) - oldestSegmentPosition)) * (segmentsWithDifferentTimestamps == 1 ? 0.5f : 1.0f);
                }
                i++;
            }
            totalVelocity = signedSqrt(totalVelocity2);
        } else {
            // With exactly two samples, the velocity is the newer sample's value over the time
            // between them. For example, times 10 and 20 ms with value 5 give 0.5 per ms. Equal
            // times give 0.
            long newestTimestamp = this.timestamps[oldestIndexWithinWindow];
            long olderTimestamp = this.timestamps[(oldestIndexWithinWindow + 1) % 20];
            if (newestTimestamp != olderTimestamp) {
                totalVelocity = this.positions[(oldestIndexWithinWindow + 1) % 20] / ((float) (olderTimestamp - newestTimestamp));
            } else {
                totalVelocity = 0.0f;
            }
        }
        return totalVelocity;
    }

    /**
     * Turns an energy back into a velocity as sign(f)·√(2|f|). For example, 8 gives 4 and −8 gives
     * −4.
     */
    private static float signedSqrt(float f) {
        if (f < 0.0f) {
            return -1.0f * ((float) Math.sqrt((double) (Math.abs(f) * 2.0f)));
        }
        return 1.0f * ((float) Math.sqrt((double) (Math.abs(f) * 2.0f)));
    }

    public final void addMovement(MotionEvent motionEvent) {
        long currentTime = motionEvent.getEventTime();
        // A gap of more than 40 ms since the newest sample discards all earlier samples, so the
        // new sample starts a fresh run with a count of 1.
        if (this.pointCount != 0 && currentTime - this.timestamps[this.headIndex] > 40) {
            reset();
        }
        this.headIndex = (this.headIndex + 1) % 20;
        // Once 20 samples are held, the count stays at 20 and the oldest slot is overwritten.
        if (this.pointCount != 20) {
            this.pointCount++;
        }
        this.positions[this.headIndex] = motionEvent.getAxisValue(26);
        this.timestamps[this.headIndex] = currentTime;
    }

    /**
     * Only axis 26 is tracked, and any other axis reports 0. The value comes from the last
     * computeCurrentVelocity call.
     */
    public final float getAxisVelocity(int i) {
        return i != 26 ? 0.0f : this.currentVelocity;
    }

    /**
     * i converts the per-millisecond velocity to the wanted unit, such as 1000 for per second. The
     * result is then clamped to ±|f|. For example, 0.5 per ms × 1000 = 500, which becomes 300 when
     * f is 300.
     */
    public final void computeCurrentVelocity(int i, float f) {
        this.currentVelocity = computeVelocity() * ((float) i);
        if (this.currentVelocity < (-Math.abs(f))) {
            this.currentVelocity = -Math.abs(f);
        } else if (this.currentVelocity > Math.abs(f)) {
            this.currentVelocity = Math.abs(f);
        }
    }
}
