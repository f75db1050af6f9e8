package com.torlarex.wpty.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Gift combo countdown ring: the ring shows on start, runs down to empty and then hides. */
@RunWith(RobolectricTestRunner.class)
public class WastorContinuousGiftViewTest {

    @Test
    public void countdownRunsDownAndHides() {
        WastorContinuousGiftView view = new WastorContinuousGiftView(RuntimeEnvironment.getApplication());
        view.setVisibility(View.GONE);

        view.startAnimation();
        assertEquals(View.VISIBLE, view.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertEquals(0f, view.progress, 0f);
        assertEquals(View.GONE, view.getVisibility());
    }
}
