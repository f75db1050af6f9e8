/*
 * Sets the experience on a new badge and reads back the label text and the bar's end margin, once
 * for a value under the maximum and once for a value over it.
 */
package com.torlarex.wpty.widgets;

import static org.junit.Assert.assertEquals;

import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DensityUtils;

/** Family level badge: the experience label and a bar shortened by the share still missing, full at or past the maximum. */
@RunWith(RobolectricTestRunner.class)
public class WastorFamilyLevelViewTest {

    @Test
    public void experienceBarFollowsProgress() {
        WastorFamilyLevelView view = new WastorFamilyLevelView(RuntimeEnvironment.getApplication());

        view.setExperience(30, 120);
        assertEquals("30/120", view.experienceText.getText().toString());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.experienceBar.getLayoutParams();
        // 30 of 120 leaves a share of 0.75 still missing, so the end margin is 0.75 of 146 dp
        // converted to pixels, cast to int.
        assertEquals((int) (0.75f * DensityUtils.dp2px(146f)), params.getMarginEnd());

        view.setExperience(150, 120);
        assertEquals("150/120", view.experienceText.getText().toString());
        // 150 over 120 leaves no share missing, so the margin is 0 rather than negative, while the
        // label still shows the raw 150/120.
        assertEquals(0, ((RelativeLayout.LayoutParams) view.experienceBar.getLayoutParams()).getMarginEnd());
    }
}
