/*
 * Builds the view on its own and checks setProgress(count, share) twice: the count shows as text,
 * and the share sets the fill's width percent.
 */
package com.torlarex.wparty.kroom.ui.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Heartbeat mode: a seat pair's progress bar shows the heartbeat count and fills by the reached share, clamped. */
@RunWith(RobolectricTestRunner.class)
public class WastorHeartbeatProgressViewTest {

    @Test
    public void showsCountAndClampsFill() {
        WastorHeartbeatProgressView view = new WastorHeartbeatProgressView(RuntimeEnvironment.getApplication());

        view.setProgress(42, 0.05f);
        assertEquals("42", view.countView.getText().toString());
        assertEquals(0.05f, view.fillLayoutParams.matchConstraintPercentWidth, 1e-6f);
        assertEquals(0.75f, view.fillLayoutParams.matchConstraintPercentHeight, 1e-6f);

        // A share of 3 is past 1, and both percents land on exactly 1, hence the zero tolerance.
        view.setProgress(7, 3f);
        assertEquals(1f, view.fillLayoutParams.matchConstraintPercentWidth, 0f);
        assertEquals(1f, view.fillLayoutParams.matchConstraintPercentHeight, 0f);
    }
}
