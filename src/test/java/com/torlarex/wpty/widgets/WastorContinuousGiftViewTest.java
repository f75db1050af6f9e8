/*
 * Checks the countdown ring through its public calls on the main looper. startAnimation makes a
 * hidden view visible, and advancing the paused looper clock lets the countdown finish, after
 * which progress is 0 and the view is gone again. A second test lays the view out at 100 by 100
 * pixels and draws it at half progress without setting a background.
 */
package com.torlarex.wpty.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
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
        // Starting from GONE shows that startAnimation itself makes the ring visible.
        view.setVisibility(View.GONE);

        view.startAnimation();
        assertEquals(View.VISIBLE, view.getVisibility());

        // Robolectric's main looper is paused, so time is advanced by hand; 2200 ms must be enough
        // for the whole countdown to end and the hide to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertEquals(0f, view.progress, 0f);
        assertEquals(View.GONE, view.getVisibility());
    }

    /** A ring with no background set draws as its host lays it out. */
    @Test
    public void drawsWithoutABackground() {
        WastorContinuousGiftView view = new WastorContinuousGiftView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        view.setProgress(0.5f);

        // Drawing into a real bitmap canvas must not throw; there is no assertion beyond that.
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }
}
