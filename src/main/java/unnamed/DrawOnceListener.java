/*
 * runOnNextDraw wraps a view and a runnable in a one-shot draw listener. It registers the listener
 * at once on API 26 and above, or when the view's observer is alive and attached; otherwise it
 * waits for the view to attach first. The first onDraw clears the shared view reference, schedules
 * the listener's removal for the next global layout, and posts the runnable on the main thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/** Posts a runnable to the front of the main queue at the first draw of a view. */
public final class DrawOnceListener implements ViewTreeObserver.OnDrawListener {

    @O20OptimizationData
    public transient int retryCount;

    @O20OptimizationData
    public transient float threshold;

    /**
     * getAndSet on this reference ensures the action is posted at most once, even if onDraw fires
     * again before the listener is removed.
     */
    public final AtomicReference<View> viewRef;
    @SuppressLint({"ThreadPoolCreation"})
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Runnable action;

    private DrawOnceListener(View view, Runnable action) {
        this.viewRef = new AtomicReference<>(view);
        this.action = action;
    }

    private static boolean isViewAlive(View view) {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        // Both checks must pass: an observer that is still alive and a view attached to a window.
        return view.getViewTreeObserver().isAlive() && isAttached(view);
    }

    private static boolean isAttached(View view) {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return view.isAttachedToWindow();
    }

    private void removeDrawListener(View view) {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        view.getViewTreeObserver().removeOnDrawListener(this);
    }

    public static void runOnNextDraw(View view, Runnable runnable) {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        final DrawOnceListener drawOnceListener = new DrawOnceListener(view, runnable);
        // On API 26 and above the draw listener is added without any check; below 26 it is added
        // directly only when isViewAlive is true, for example on an attached view.
        if (Build.VERSION.SDK_INT >= 26 || isViewAlive(view)) {
            view.getViewTreeObserver().addOnDrawListener(drawOnceListener);
        } else {
            // Defers registration until the view attaches, then uses the attached view's current
            // observer.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @O20OptimizationData
                public transient float scale;

                @O20OptimizationData
                public transient char marker;

                @O20OptimizationData
                public transient long stamp;

                @O20OptimizationData
                public int toLevel(float value) {


                   MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

                    return 1;
                }

                @O20OptimizationData
                public float compare(char first, char second) {


                   MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

                    return 1.0F;
                }

                @O20OptimizationData
                public int getPriority() {


                   MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

                    return 1;
                }

                @Override
                public final void onViewAttachedToWindow(View attachedView) {


                   MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

                    attachedView.getViewTreeObserver().addOnDrawListener(drawOnceListener);
                    // Unregisters itself so that a later re-attach does not add the draw listener
                    // again.
                    attachedView.removeOnAttachStateChangeListener(this);
                }

                @Override
                public final void onViewDetachedFromWindow(View attachedView) {


                   MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

                    // A detach before any attach only unregisters this listener, so the action is
                    // never posted in that case.
                    attachedView.removeOnAttachStateChangeListener(this);
                }
            });
        }
    }

    @O20OptimizationData
    public int getVersion() {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return 1;
    }

    @Override
    public final void onDraw() {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        View andSet = this.viewRef.getAndSet(null);
        // A second draw finds null here and does nothing.
        if (andSet == null) {
            return;
        }
        // The draw listener is removed on the next layout pass.
        andSet.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DrawOnceListener.this.removeDrawListener(andSet);
                // The layout listener removes itself so it fires only once.
                andSet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Putting the action at the front makes it run ahead of messages already waiting in the
        // main queue.
        this.mainHandler.postAtFrontOfQueue(this.action);
    }

    @O20OptimizationData
    public int combine(int first, int second) {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return 1;
    }
}
