/*
 * Places a 100 by 100 pixel bubble in a FrameLayout that fills a real activity's window at a
 * phone's size, then feeds MotionEvents straight to the bubble's onTouchEvent. While draggable, a
 * move far past any edge must leave the bubble flush with the parent's right and bottom edges. The
 * opposite move must leave it on the left edge, just under the status bar. Lifting the finger
 * reports the bubble to its edge listener. With dragging not switched on, the same touches move
 * nothing and report nothing.
 */
package com.torlarex.wpty.widgets.floatview.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.miller.parties.Await;
import com.torlarex.wpty.WastorApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.DensityUtils;

/** Minimized room bubble: it drags only inside its parent and below the status bar, and a tap hands it back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorFloatingMagnetViewTest {
    private WastorFloatingMagnetView bubble;
    private FrameLayout parent;
    /**
     * Holds the view passed to the edge listener, or null while the listener has not been called.
     */
    private final View[] tapped = new View[1];

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        bubble = new WastorFloatingMagnetView(activity);
        parent.addView(bubble, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(parent);
        // The bubble, as the window lays it out, shows whole inside the window.
        Await.until(() -> parent.getWidth() > 0);
        assertTrue(Await.wholeInWindow(bubble));
        bubble.setEdgeListener(view -> tapped[0] = view);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Events go straight to onTouchEvent, bypassing dispatch, with the same time as down time
        // and event time.
        bubble.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void dragIsClampedToParentAndTapReturns() {
        bubble.setDraggable(true);
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        // A move to 5000, 5000 overshoots any parent, so the expected position is the parent's
        // width and height each minus 100, the bubble's size.
        touch(MotionEvent.ACTION_MOVE, 5000, 5000);
        assertEquals(parent.getWidth() - 100f, bubble.getX(), 0f);
        assertEquals(parent.getHeight() - 100f, bubble.getY(), 0f);
        touch(MotionEvent.ACTION_UP, 5000, 5000);

        touch(MotionEvent.ACTION_DOWN, 500, 500);
        // The second drag starts from the bottom right corner and overshoots the other way; x
        // stops at 0, but y stops at the status bar height rather than 0.
        touch(MotionEvent.ACTION_MOVE, -5000, -5000);
        assertEquals(0f, bubble.getX(), 0f);
        assertEquals(DensityUtils.getStatusBarHeight(WastorApplication.getInstance()), bubble.getY(), 0f);
        touch(MotionEvent.ACTION_UP, -5000, -5000);
        // After the finger lifts, the edge listener has been given the bubble itself.
        assertSame(bubble, tapped[0]);
    }

    @Test
    public void notDraggableIgnoresTouches() {
        // setDraggable is never called in this test, so the bubble keeps its default and must stay
        // at 0, 0.
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_MOVE, 600, 600);
        touch(MotionEvent.ACTION_UP, 600, 600);
        assertEquals(0f, bubble.getX(), 0f);
        assertEquals(0f, bubble.getY(), 0f);
        assertNull(tapped[0]);
    }
}
