package com.torlarex.wpty.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Hidden debug switch: the three gestures on the room screen's switch area turn the debug mode on. */
@RunWith(RobolectricTestRunner.class)
public class WastorSwitchTestViewTest {

    private static void touch(View area, int action, float x, float y) {
        area.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void threeGesturesOnTheSwitchAreaOpenTheDebugMode() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-debugger");
        View area = screen.findViewById(R.id.kroom_frag_debug_switch);
        float left = area.getWidth() / 4f;
        float right = area.getWidth() * 3 / 4f;
        float top = area.getHeight() / 4f;
        float bottom = area.getHeight() * 3 / 4f;
        // Press top right, release bottom left; press top left, release bottom right.
        touch(area, MotionEvent.ACTION_DOWN, right, top);
        touch(area, MotionEvent.ACTION_UP, left, bottom);
        touch(area, MotionEvent.ACTION_DOWN, left, top);
        touch(area, MotionEvent.ACTION_UP, right, bottom);
        // Press in the top half and go round the quarters: top left, bottom left, bottom right, top right.
        touch(area, MotionEvent.ACTION_DOWN, left, top);
        touch(area, MotionEvent.ACTION_MOVE, left, top);
        touch(area, MotionEvent.ACTION_MOVE, left, bottom);
        touch(area, MotionEvent.ACTION_MOVE, right, bottom);
        touch(area, MotionEvent.ACTION_MOVE, right, top);
        touch(area, MotionEvent.ACTION_UP, right, top);

        assertTrue(WastorSwitchTestView.debugOpen);
        assertEquals("open", ShadowToast.getTextOfLatestToast());
        Await.leaveRoom();
    }
}
