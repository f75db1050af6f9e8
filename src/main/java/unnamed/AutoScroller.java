package unnamed;

import androidx.core.view.ViewCompat;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

/**
 * Scrolls view while a touch rests in an edge region, ramping the speed up and down over time.
 * Subclasses supply the actual scrolling and the can-scroll checks.
 */
public abstract class AutoScroller implements View.OnTouchListener {

    /**
     * Interpolator defining the acceleration curve.
     */
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();

    /**
     * Current state of the scrolling operation.
     */
    public final ScrollState state = new ScrollState();
    /**
     * Enable or disable the automatic scrolling with the
     * {@link #setEnabled(boolean enabled)} method.
     */
    public boolean enabled;
    /**
     * View being scrolled.
     * <p/>
     * When implementing {@link #scrollBy(int, int)} and {@link #canScrollVertically(int)},
     * ensure you are referencing the same view on which you are receiving touch events.
     */
    public final View view;
    /**
     * Runnable used to process automatic scrolling.
     */
    public ScrollRunnable scrollRunnable;
    /**
     * Configure the relative size of the scrolling edge region, as a percentage of the
     * view's size. Scrolling is initiated when the user enters this area.
     * The edge region begins at the view's edge and goes toward the center.
     * <p/>
     * Defaults to ratio of 0.2 (20%).
     * <p/>
     * The values are [horizontal, vertical].
     */
    public final float[] edgeRatio = {0, 0};
    /**
     * Maximum size of the scrolling edge region, in pixels.
     * <p/>
     * Default is {@link Float#MAX_VALUE}.
     * <p/>
     * The values are [horizontal, vertical].
     */
    public final float[] maxVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};
    /**
     * Target scrolling velocity per millisecond, relative to the size of the view.
     * <p/>
     * The values are [horizontal, vertical].
     */
    public final float[] accelerationPerMs = {0, 0};
    /**
     * Minimum scrolling velocity, in pixels per millisecond. The units for this must
     * match the units given to the {@link #scrollBy(int, int)} method.
     */
    public final float[] minVelocityPerMs = {0, 0};
    /**
     * Configure the maximum velocity (in pixels per millisecond) allowed for scrolling.
     * <p/>
     * The values are [horizontal, vertical].
     *
     * @see #setMaxVelocityPerMs(float, float)
     */
    public final float[] maxVelocityPerMs = {Float.MAX_VALUE, Float.MAX_VALUE};
    /**
     * Set to {@link AutoScroller#EDGE_TYPE_INSET},
     * {@link AutoScroller#EDGE_TYPE_INSIDE} or
     * {@link AutoScroller#EDGE_TYPE_OUTSIDE} depending on where the
     * scrolling edge should be.
     */
    public int edgeType;
    /**
     * Whether a cancel event should be sent to the view before the next scroll step.
     * Set on {@link MotionEvent#ACTION_DOWN ACTION_DOWN}.
     */
    public boolean cancelPending;
    /**
     * Delay before the first scroll step after a touch
     * {@link MotionEvent#ACTION_DOWN ACTION_DOWN}.
     */
    public int delayMillis;
    /**
     * Are we scrolling at the moment?
     */
    public boolean scrolling;
    /**
     * Whether the scroll state must be restarted on the next run.
     */
    public boolean awaitingStart;

    /**
     * Whether scrolling was already started during the current touch gesture.
     * The {@link #delayMillis} only applies before the first start.
     */
    public boolean started;


    public AutoScroller(View view) {
        this.view = view;

        final float density = Resources.getSystem().getDisplayMetrics().density;
        // 1.5 × 1050 = 1575 dp per second. At density 2.0 that is 3150 px/s, rounded to the
        // nearest pixel by the +0.5 and int cast, and stored as 3.15 px/ms.
        final float maxVelocityDp = 1.5f * 1050;
        // Convert rough dp calculations to current display.
        final float maxVelocityPx = (int) (maxVelocityDp * density + .5f);
        setMaxVelocityPerMs(maxVelocityPx, maxVelocityPx);
        // 0.3 × 1050 = 315 dp per second. At density 2.0 that is 630 px/s, stored as 0.63 px/ms.
        final float minVelocityDp = 0.3f * 1050;
        // Convert rough dp calculations to current display.
        final float minVelocityPx = (int) (minVelocityDp * density + .5f);
        setMinVelocityPerMs(minVelocityPx, minVelocityPx);

        setEdgeType(EDGE_TYPE_INSIDE);
        // This caps the edge region size in pixels. MAX_VALUE leaves the region size to edgeRatio
        // alone.
        setMaxVelocity(Float.MAX_VALUE, Float.MAX_VALUE);
        setEdgeRatio(.2f, .2f);
        // 1 per second becomes 0.001 per ms, so full speed is one view size per second before the
        // min and max clamps.
        setAccelerationPerMs(1, 1);
        setDelayMillis(AutoScroller.tapTimeout);
        setRampUpDuration(500);
        setRampDownDuration(500);
    }

    /**
     * Convenience function to specify a clamped value given a specific range
     * of values.
     *
     * @param minValue Minimum accepted value.
     * @param maxValue Maximum accepted value.
     * @return If the provided 'value' is less than 'minValue', 'minValue' is returned;
     * if 'value' is greater than 'maxValue', 'maxValue' is returned;
     * otherwise 'value' itself is returned.
     */
    public static float clamp(float value, float minValue, float maxValue) {
        // With an inverted range, the maxValue test runs first. A NaN value fails both comparisons
        // and is returned as is.
        if (value > maxValue) {
            return maxValue;
        } else if (value < minValue) {
            return minValue;
        } else {
            return value;
        }
    }

    /**
     * Convenience function to specify a clamped value given a specific range
     * of values.
     *
     * @param minValue Minimum accepted value.
     * @param maxValue Maximum accepted value.
     * @return If the provided 'value' is less than 'minValue', 'minValue' is returned;
     * if 'value' is greater than 'maxValue', 'maxValue' is returned;
     * otherwise 'value' itself is returned.
     */
    public static int clampInt(int value, int minValue, int maxValue) {
        if (value > maxValue) {
            return maxValue;
        } else if (value < minValue) {
            return minValue;
        } else {
            return value;
        }
    }

    // Return the "edge" input relative to the current bound. For the edge
    // inset amount of the view, the result will range from 1 to 0. For the
    // remaining portion, the value will be 0.
    private float edgeValue(float x, float edgeWidth) {
        // A zero-width region never scrolls, and this return avoids dividing by zero.
        if (edgeWidth == 0) {
            return 0;
        }

        if (edgeType == EDGE_TYPE_INSET || edgeType == EDGE_TYPE_INSIDE) {
            if (x < edgeWidth) {
                if (x < 0) {
                    // A touch past the edge keeps full speed only for EDGE_TYPE_INSIDE while
                    // scrolling is already under way. It never starts scrolling.
                    return scrolling && edgeType == EDGE_TYPE_INSIDE ? 1 : 0;
                } else {
                    // Rises from 0 at the inner border to 1 at the edge: width 200 and x 50 give
                    // 0.75.
                    return 1 - x / edgeWidth;
                }
            }
        } else if (edgeType == EDGE_TYPE_OUTSIDE) {
            if (x < 0) {
                // Grows with the distance outside the view and can exceed 1, e.g. x -300 with
                // width 200 gives 1.5. The result is clamped after interpolation.
                return x / -edgeWidth;
            }
        }
        return 0;
    }

    // Internal method used to interpolate the edge value using the current
    // edge scroll percentage, accelerated by the interpolator.
    private float interpolateEdge(float scrollPercent, float viewSize, float sizeMax, float offset) {
        // Region width: a 1000 px view at ratio 0.2 gives 200 px, capped by maxVelocity[axis].
        final float size = clamp(viewSize * scrollPercent, 0, sizeMax);
        float val = edgeValue(offset, size);
        // The far edge is measured from the opposite side, so rval is the pull toward the far
        // edge.
        float rval = edgeValue(viewSize - offset, size);
        // Positive means toward the far edge (right or bottom), negative toward the near one. With
        // view 1000, region 200 and offset 50: val 0.75, rval 0, result -0.75.
        val = rval - val;

        float interpolated;
        // The interpolator runs on the magnitude, so both directions accelerate alike. The default
        // AccelerateInterpolator squares its input, so -0.75 becomes -0.5625.
        if (val < 0) {
            interpolated = -interpolator.getInterpolation(-val);
        } else if (val > 0) {
            interpolated = interpolator.getInterpolation(val);
        } else {
            return 0;
        }

        return clamp(interpolated, -1, 1);
    }

    private float computeAxisDelta(int axis, float offset, float viewSize, float currentSize) {
        final float scrollPercent = interpolateEdge(edgeRatio[axis], viewSize, maxVelocity[axis], offset);
        // Returning here skips the clamp, so the minimum velocity applies only inside an edge
        // region.
        if (scrollPercent == 0) return 0;

        // Target speed is a fraction of the view size per ms: 0.001 × 1000 px = 1 px/ms, times the
        // edge fraction, then clamped to [min, max]. With 0.5625 at density 2.0, the 0.63 px/ms
        // minimum applies.
        final float targetVelocityPerMs = accelerationPerMs[axis] * currentSize;
        final float minVelocityPerMs = this.minVelocityPerMs[axis];
        final float maxVelocityPerMs = this.maxVelocityPerMs[axis];
        if (scrollPercent > 0) {
            return clamp(scrollPercent * targetVelocityPerMs, minVelocityPerMs, maxVelocityPerMs);
        } else {
            // The magnitude is clamped and the sign restored, so the limits hold in both
            // directions.
            return -clamp(-scrollPercent * targetVelocityPerMs, minVelocityPerMs, maxVelocityPerMs);
        }
    }

    /**
     * Before the runnable has called state.start(), clearing scrolling makes its pending run
     * return. After that the state ramps down, and scrolling stays true until the ramp finishes.
     */
    private void requestStop() {
        if (awaitingStart) {
            scrolling = false;
        } else {
            state.stopScrolling();
        }
    }

    /**
     * awaitingStart makes the next run reset the scroll state. delayMillis applies only to the
     * first start of a gesture; a restart within the same gesture runs at once, inside this call.
     */
    private void startAnimation() {
        if (scrollRunnable == null) {
            scrollRunnable = new ScrollRunnable();
        }

        scrolling = true;
        awaitingStart = true;
        if (!started && delayMillis > 0) {
            ViewCompat.postOnAnimationDelayed(view, scrollRunnable, delayMillis);
        } else {
            scrollRunnable.run();
        }
        started = true;
    }

    /**
     * Returns true if the {@link #view} can be scrolled at all down the Y axis.
     *
     * @param direction Negative to check scrolling up, positive to check scrolling down.
     */
    public abstract boolean canScrollVertically(int direction);

    /**
     * Returns true if the {@link #view} can be scrolled at all across the X axis.
     *
     * @param direction Negative to check scrolling left, positive to check scrolling right.
     */
    public abstract boolean canScrollHorizontally(int direction);

    /**
     * Override this with the actual method for telling your {@link #view} to scroll.
     *
     * @param horizontal Offset in pixels to scroll by on the X axis.
     * @param vertical   Offset in pixels to scroll by on the Y axis.
     */
    public abstract void scrollBy(int horizontal, int vertical);

    /**
     * Helper method for subclasses to push a fake cancel event into their event stream.
     */
    public void sendCancelEvent() {
        long now = SystemClock.uptimeMillis();
        // The obtained event is recycled right after dispatch, so it must not be kept.
        MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        view.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }

    //---------------------------------------------------------------------------------------------
    //
    // PUBLIC API
    //
    //---------------------------------------------------------------------------------------------

    /**
     * Enable or disable the automatic scrolling.
     */
    public AutoScroller setEnabled(boolean enabled) {
        // Only a switch from enabled to disabled stops scrolling.
        if (this.enabled && !enabled) {
            requestStop();
        }
        this.enabled = enabled;
        return this;
    }

    /**
     * Set the edge type to use for the scrolling region.
     *
     * @param edgeType Either {@link AutoScroller#EDGE_TYPE_INSET},
     *                 {@link AutoScroller#EDGE_TYPE_INSIDE} (default) or
     *                 {@link AutoScroller#EDGE_TYPE_OUTSIDE} depending on where the
     *                 scrolling edge should be.
     */
    public AutoScroller setEdgeType(int edgeType) {
        this.edgeType = edgeType;
        return this;
    }

    /**
     * Set the maximum size of the scrolling edge region, in pixels.
     */
    public AutoScroller setMaxVelocity(float velocityX, float velocityY) {
        maxVelocity[0] = velocityX;
        maxVelocity[1] = velocityY;
        return this;
    }

    /**
     * Configure the max percentage, in [0..1] the edge region where scrolling should take place.
     * Touching near the left and right view edge will trigger automatic scrolling in the
     * respective direction.
     */
    public AutoScroller setEdgeRatio(float ratioX, float ratioY) {
        edgeRatio[0] = ratioX;
        edgeRatio[1] = ratioY;
        return this;
    }

    /**
     * Configure the target scrolling velocity, relative to the size of the view.
     * The values are given per second and stored per millisecond.
     */
    public AutoScroller setAccelerationPerMs(float accelerationX, float accelerationY) {
        // Per second to per ms: 1 becomes 0.001.
        accelerationPerMs[0] = accelerationX / 1000f;
        accelerationPerMs[1] = accelerationY / 1000f;
        return this;
    }

    /**
     * Prevent the automatic scrolling from starting until the delay has passed.
     * <p/>
     * The user is already in the scrolling region and the auto scroll
     * would otherwise start immediately upon entering, but this can feel
     * too abrupt to the user.
     * <p/>
     * Defaults to {@link ViewConfiguration#getTapTimeout()}.
     */
    public AutoScroller setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    /**
     * Configure the minimum scrolling velocity, in pixels per second.
     *
     * @param minVelocityPx Units are in pixels per second.
     */
    public AutoScroller setMinVelocityPerMs(float minVelocityPx, float minVelocityPx2) {
        // Per second to per ms: 630 px/s becomes 0.63 px/ms.
        minVelocityPerMs[0] = minVelocityPx / 1000f;
        minVelocityPerMs[1] = minVelocityPx2 / 1000f;
        return this;
    }

    /**
     * Configure the maximum velocity (in pixels per second) allowed for scrolling.
     */
    public AutoScroller setMaxVelocityPerMs(float maxVelocityPx, float maxVelocityPx2) {
        maxVelocityPerMs[0] = maxVelocityPx / 1000f;
        maxVelocityPerMs[1] = maxVelocityPx2 / 1000f;
        return this;
    }

    /**
     * @see ScrollState#setRampDownTime(int)
     */
    public AutoScroller setRampDownDuration(int duration) {
        state.setRampDownTime(duration);
        return this;
    }

    /**
     * @see ScrollState#setRampUpTime(int)
     */
    public AutoScroller setRampUpDuration(int duration) {
        state.setRampUpTime(duration);
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        if (!enabled) {
            return false;
        }

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The first scroll step of this gesture will cancel the view's own touch handling.
                cancelPending = true;
                // Reset the started property on new interactions.
                started = false;
                // Fall through to logic shared with ACTION_MOVE.
            case MotionEvent.ACTION_MOVE:
                // viewSize comes from the view that received the event, and the speed base from
                // the scrolled view. They match when the listener is set on the view it scrolls.
                final float xOffset = computeAxisDelta(0,
                        e.getX(),
                        view.getWidth(),
                        this.view.getWidth());
                final float yOffset = computeAxisDelta(1,
                        e.getY(),
                        view.getHeight(),
                        this.view.getHeight());
                // Updated on every move, so a running scroll picks up the new speed. Both deltas
                // are 0 outside the edge regions.
                state.setDelta(xOffset, yOffset);

                // Starts only when not already scrolling and the view can still move in the
                // delta's direction.
                if (!scrolling && canScroll()) {
                    startAnimation();
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Stop scrolling.
                requestStop();
                break;
        }

        // Always false, so the view also gets every event.
        return false;
    }

    /**
     * @return Returns true if the view can scroll in the current scrolling direction.
     */
    public boolean canScroll() {
        final int directionY = state.getDirectionY();
        final int directionX = state.getDirectionX();
        // The vertical axis is checked first; either scrollable axis is enough.
        return directionY != 0 && canScrollVertically(directionY)
                || directionX != 0 && canScrollHorizontally(directionX);
    }

    /**
     * Timing for one scroll: ramp up from start(), ramp down from stopScrolling(), and the pixel
     * step per frame.
     */
    public static final class ScrollState {
        // Scrolling will accelerate over this amount of time.
        public int rampUpDuration;
        // Longest time over which scrolling slows down to a stop.
        public int rampDownDuration;
        // Motion is in the direction of (deltaX, deltaY).
        public float deltaX;
        public float deltaY;
        // Ramp value at the time scrolling was asked to stop.
        public float rampFactor;
        // Time at which scrolling started.
        public long startTime = Long.MIN_VALUE;
        // Time at which ramping down began; -1 while not stopping.
        public long stopTime = -1;
        // Length of the current ramp down.
        public int activeDuration;
        public long lastUpdateTime = 0;

        // The last horizontal magnitude provided by computeScroll()
        public int scrollX = 0;

        // The last vertical magnitude provided by computeScroll()
        public int scrollY = 0;

        /**
         * Get the ramp factor based on current time.
         *
         * @param currentTime the time to ramp at.
         * @return The factor.
         */
        private float computeRamp(long currentTime) {
            // Linear interpolation to generate a ramp-up-to-ramp-down envelope
            if (currentTime < startTime) {
                return 0;
            } else if (stopTime < 0 || currentTime < stopTime) { // ramp up
                // The ramp-up phase yields 0 to 0.5 over rampUpDuration: 250 ms into 500 gives
                // 0.25. easeOut maps 0.5 to full speed.
                return clamp((float) (currentTime - startTime) / rampUpDuration, 0, 1) * 0.5f;
            } else { // ramp down
                // Ramp down goes from 1 − rampFactor to 1. Stopping at ramp 0.25 starts here at
                // 0.75, and easeOut(0.75) equals easeOut(0.25), so the speed does not jump.
                return clamp((float) (currentTime - stopTime) / activeDuration, 0, 1) * rampFactor
                        + (1 - rampFactor);
            }
        }

        /**
         * Compute the current scrolling position using linear interpolation.
         */
        public void computeScroll() {
            // lastUpdateTime stays 0 until start() sets it.
            if (lastUpdateTime == 0) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }
            final long time = AnimationUtils.currentAnimationTimeMillis();
            float ramp = easeOut(computeRamp(time));
            final long elapsed = time - lastUpdateTime;
            lastUpdateTime = time;
            // Step = delta in px/ms × elapsed ms × eased ramp: 0.63 × 16 × 1.0 = 10.08, cast to 10
            // px. The cast truncates toward zero, so small steps can be 0.
            final float factor = elapsed * ramp;
            scrollX = (int) (deltaX * factor);
            scrollY = (int) (factor * deltaY);
        }

        public int getScrollX() {
            return scrollX;
        }

        public int getScrollY() {
            return scrollY;
        }

        /**
         * @return -1 if scrolling to the left, 1 if scrolling to the right.
         */
        public int getDirectionX() {
            // A zero delta gives 0/0 = NaN, and casting NaN to int gives 0, so 0 means no motion
            // on this axis.
            return (int) (deltaX / Math.abs(deltaX));
        }

        /**
         * @return -1 if scrolling up, 1 if scrolling down.
         */
        public int getDirectionY() {
            // As for X, a zero delta yields 0.
            return (int) (deltaY / Math.abs(deltaY));
        }

        /**
         * @return true once the ramp down has completed
         */
        public boolean isFinished() {
            // stopTime is -1 until stopScrolling(), so this is false while ramping up or at full
            // speed.
            return stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > stopTime + activeDuration;
        }

        /**
         * Ease out interpolation for scroll computation.
         */
        private float easeOut(float value) {
            // Equals 4v(1 − v): 0 at v = 0 and v = 1, and full speed 1 at v = 0.5.
            float a = -4f * value * value;
            float b = 4f * value;
            return a + b;
        }

        /**
         * Request that around the current time, scrolling should gradually slow down and stop.
         */
        public void stopScrolling() {
            long time = AnimationUtils.currentAnimationTimeMillis();
            // The ramp down lasts no longer than scrolling has run: a stop 200 ms after start,
            // with a 500 ms limit, gives 200 ms.
            activeDuration = clampInt((int) (time - startTime), 0, rampDownDuration);
            // Read before stopTime is updated, so the ramp comes from the phase in effect until
            // now.
            rampFactor = computeRamp(time);
            stopTime = time;
        }

        /**
         * Set the longest time over which scrolling should slow down to a stop.
         *
         * @param duration the ramp
         */
        public void setRampDownTime(int duration) {
            rampDownDuration = duration;
        }

        /**
         * Set the time over which scrolling should progress linearly up to full velocity.
         *
         * @param duration the ramp
         */
        public void setRampUpTime(int duration) {
            rampUpDuration = duration;
        }

        /**
         * Sets the direction the scrolling should occur (at full velocity).
         *
         * @param deltaX proportion of x direction. ratio between deltaX and deltaY is important, absoluteness is not.
         * @param deltaY proportion of y direction. ratio between deltaX and deltaY is important, absoluteness is not.
         */
        public void setDelta(float deltaX, float deltaY) {
            this.deltaX = deltaX;
            this.deltaY = deltaY;
        }

        /**
         * Mark the start of scrolling at the current time.
         */
        public void start() {
            // Called from the runnable, so startTime falls after any delayMillis wait.
            startTime = AnimationUtils.currentAnimationTimeMillis();
            // No stop time until stopScrolling() is called.
            stopTime = -1;
            lastUpdateTime = startTime;
            rampFactor = 0.5f;
            scrollX = 0;
            scrollY = 0;
        }
    }

    public final class ScrollRunnable implements Runnable {
        @Override
        public void run() {
            // A stop requested before the first run ends the chain here without touching the
            // state.
            if (!scrolling) {
                return;
            }

            // Reset on the first run after startAnimation, so the ramp starts when scrolling
            // actually does.
            if (awaitingStart) {
                awaitingStart = false;
                state.start();
            }

            ScrollState state = AutoScroller.this.state;
            // Clearing scrolling lets the next touch move start a new scroll.
            if (state.isFinished() || !canScroll()) {
                scrolling = false;
                return;
            }

            // Sent once per gesture, before the first scrollBy.
            if (cancelPending) {
                cancelPending = false;
                sendCancelEvent();
            }

            state.computeScroll();
            scrollBy(state.getScrollX(), state.getScrollY());

            // Reposts on every animation frame; the chain ends only through the returns above.
            ViewCompat.postOnAnimation(view, this);
        }
    }

    /**
     * Edge region outside of the view bounds.
     */
    private static final int EDGE_TYPE_OUTSIDE = 2;
    /**
     * Edge region inside of the view bounds that stays active past the edge while scrolling.
     */
    private static final int EDGE_TYPE_INSIDE = 1;

    /**
     * Handle the area just inside of the view bounds.
     */
    private static final int EDGE_TYPE_INSET = 0;
    /**
     * {@link ViewConfiguration#getTapTimeout()}
     */
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
}
