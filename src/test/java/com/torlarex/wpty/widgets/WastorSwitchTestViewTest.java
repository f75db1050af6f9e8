package com.torlarex.wpty.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Hidden debug switch (job S.16): the three gestures in order toggle the room debug overlay; a wrong start does not. */
@RunWith(RobolectricTestRunner.class)
public class WastorSwitchTestViewTest {
    private WastorSwitchTestView view;

    @Before
    public void setUp() {
        WastorSwitchTestView.debugOpen = false;
        view = new WastorSwitchTestView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 100);
    }

    private boolean touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        return view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void swipe(int fromX, int fromY, int toX, int toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void threeGesturesToggleDebugMode() {
        swipe(80, 20, 20, 80);
        swipe(20, 20, 80, 80);
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_MOVE, 20, 20);
        touch(MotionEvent.ACTION_MOVE, 20, 80);
        touch(MotionEvent.ACTION_MOVE, 80, 80);
        touch(MotionEvent.ACTION_MOVE, 80, 20);
        touch(MotionEvent.ACTION_UP, 80, 20);

        assertTrue(WastorSwitchTestView.debugOpen);
        assertEquals("open", ShadowToast.getTextOfLatestToast());
        assertEquals(0, view.gestureStage);
    }

    @Test
    public void pressOutsideTopRightIsRefused() {
        assertFalse(touch(MotionEvent.ACTION_DOWN, 20, 80));
        swipe(20, 20, 80, 80);
        assertFalse(view.swipeStarted);
        assertFalse(view.swipeArmed);
        assertFalse(WastorSwitchTestView.debugOpen);
    }
}
