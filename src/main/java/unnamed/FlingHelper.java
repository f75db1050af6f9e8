/*
 * Turns motion events on one axis into fling velocities for a NestedScrollView.c scroller. When
 * the event's source, device or axis changes, onTouchEvent first refreshes the min and max
 * thresholds. It then feeds the event into a lazily created VelocityTracker and scales the result
 * by a(). If the scaled value clears the minimum, it is clamped to the maximum and passed to b().
 * A minimum of Integer.MAX_VALUE turns flinging off, and the tracker is recycled.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public final class FlingHelper {
    public final Context context;
    public final FlingScroller scroller;
    public VelocityTracker velocityTracker;
    public final ScrollCallback scrollCallback;
    public final ScrollListener dispatcher;

    public float lastFlingVelocity;
    /**
     * Start at -1 so that, for any axis of zero or more, the first event counts as new and fills
     * the thresholds.
     */
    public int lastAxis = -1;
    public int lastSource = -1;
    public int lastDeviceId = -1;
    // minimum and maximum fling velocity
    public final int[] flingThresholds = {Integer.MAX_VALUE, 0};

    public FlingHelper(Context paramContext, FlingScroller paramScroller) {
        this(paramContext, paramScroller, new ObjectPool(4), new ObjectPool(5));
    }

    public FlingHelper(Context paramContext, FlingScroller paramScroller, ScrollCallback paramScrollCallback, ScrollListener paramListener) {
        this.context = paramContext;
        this.scroller = paramScroller;
        this.scrollCallback = paramScrollCallback;
        this.dispatcher = paramListener;
    }

    public static void calculateThresholds(Context paramContext, int[] paramArrayOfInt, MotionEvent paramMotionEvent, int paramInt) {
        fillThresholds(paramContext, paramArrayOfInt, paramMotionEvent, paramInt);
    }

    public static float getVelocity(VelocityTracker velocityTracker, MotionEvent motionEvent, int paramInt) {
        return measureVelocity(velocityTracker, motionEvent, paramInt);
    }

    private static void fillThresholds(Context paramContext, int[] paramArrayOfInt, MotionEvent paramMotionEvent, int paramInt) {
        ViewConfiguration localViewConfiguration = ViewConfiguration.get(paramContext);
        paramArrayOfInt[0] = FlingConfig.getMinimumFlingVelocity(paramContext, localViewConfiguration, paramMotionEvent.getDeviceId(), paramInt, paramMotionEvent.getSource());
        paramArrayOfInt[1] = FlingConfig.getMaximumFlingVelocity(paramContext, localViewConfiguration, paramMotionEvent.getDeviceId(), paramInt, paramMotionEvent.getSource());
    }

    private boolean updateThresholds(MotionEvent paramMotionEvent, int paramInt) {
        int m = paramMotionEvent.getSource();
        int n = paramMotionEvent.getDeviceId();
        // Same source, device and axis as last time, so the cached thresholds still hold and the
        // caller sees no input change.
        if ((this.lastSource == m) && (this.lastDeviceId == n) && (this.lastAxis == paramInt)) {
            return false;
        }
        ((ObjectPool) this.scrollCallback).getClass();
        calculateThresholds(this.context, this.flingThresholds, paramMotionEvent, paramInt);
        this.lastSource = m;
        this.lastDeviceId = n;
        this.lastAxis = paramInt;
        return true;
    }

    private float computeVelocity(MotionEvent paramMotionEvent, int paramInt) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        VelocityTracker tracker = this.velocityTracker;
        ((ObjectPool) this.dispatcher).getClass();
        return getVelocity(tracker, paramMotionEvent, paramInt);
    }

    private static float measureVelocity(VelocityTracker velocityTracker, MotionEvent motionEvent, int paramInt) {
        VelocityTrackerHelper.addMovement(velocityTracker, motionEvent);
        VelocityTrackerHelper.computeCurrentVelocity(velocityTracker, 1000);
        return VelocityTrackerHelper.getAxisVelocity(velocityTracker, paramInt);
    }

    public void onTouchEvent(MotionEvent paramMotionEvent, int paramInt) {
        boolean flag = updateThresholds(paramMotionEvent, paramInt);
        int[] arrayOfInt = this.flingThresholds;
        // No velocity can reach a MAX_VALUE minimum, so tracking is dropped and the tracker is
        // recycled until a later event fills the thresholds again.
        if (arrayOfInt[0] == Integer.MAX_VALUE) {
            VelocityTracker tracker = this.velocityTracker;
            if (tracker != null) {
                tracker.recycle();
                this.velocityTracker = null;
            }
        } else {
            float f1 = computeVelocity(paramMotionEvent, paramInt);
            FlingScroller target = this.scroller;
            float f2 = ((NestedScrollView.c) target).a() * f1;
            float f3 = Math.signum(f2);
            // c() is called when the input changed, or when the scaled velocity is nonzero and has
            // a different sign from the last accepted one (for example, last 500 and now -300).
            if ((flag) || ((f3 != Math.signum(this.lastFlingVelocity)) && (f3 != 0.0F))) {
                ((NestedScrollView.c) target).c();
            }
            // Below the minimum, nothing is flung and lastFlingVelocity keeps its old value.
            if (Math.abs(f2) < arrayOfInt[0]) {
                return;
            }
            int n = arrayOfInt[1];
            // Clamps to [-max, max]. With a max of 8000, 9500 becomes 8000 and -9500 becomes
            // -8000.
            f1 = Math.max(-n, Math.min(f2, n));
            // Stores 0 when b() rejects the velocity, so the next nonzero velocity of either sign
            // counts as a change of direction.
            this.lastFlingVelocity = (((NestedScrollView.c) target).b(f1) ? f1 : 0.0F);
        }
    }

    public interface ScrollCallback {}

    public interface ScrollListener {}
}
