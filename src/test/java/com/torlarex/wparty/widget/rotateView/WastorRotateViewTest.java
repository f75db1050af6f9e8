package com.torlarex.wparty.widget.rotateView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DensityUtils;

/** Wheel of fortune: the wheel stops on the prize that the draw answered, turn after turn. */
@RunWith(RobolectricTestRunner.class)
public class WastorRotateViewTest {

    @Test
    public void stopsOnTheDrawnPrize() {
        WastorRotateView wheel = new WastorRotateView(RuntimeEnvironment.getApplication());
        wheel.setData(Arrays.asList("p0", "p1", "p2", "p3", "p4", "p5"),
                Arrays.asList("10 gold", "Car", "Frame", "20 gold", "Ring", "Badge"));
        List<Integer> stops = new ArrayList<>();
        wheel.setListener(stops::add);

        wheel.spinTo(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        wheel.spinTo(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(Arrays.asList(4, 0), stops);
    }

    /** In a row as wide as the screen and of a set height, the wheel is a square 40 dp smaller than that height. */
    @Test
    public void fitsTheSetHeight() {
        WastorRotateView wheel = new WastorRotateView(RuntimeEnvironment.getApplication());
        wheel.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));

        assertEquals(600 - DensityUtils.dpToPx(40f), wheel.getMeasuredWidth());
        assertEquals(600 - DensityUtils.dpToPx(40f), wheel.getMeasuredHeight());
    }
}
