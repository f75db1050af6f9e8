/*
 * Builds the agreement screen, checks that the join button's label contains the app name string,
 * then clicks it. The intent that click starts must target the main screen and carry both
 * CLEAR_TASK and NEW_TASK.
 */
package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.page.main.WastorMainActivity;

import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ResourceUtils;

/** Agreement: the join button replaces the task with the home screen. */
@RunWith(RobolectricTestRunner.class)
public class WastorAgreementAppActivityTest {

    @Test
    public void joinOpensHomeAsANewTask() {
        WastorApplication.launchCount = 1; // the process began at its launcher, which counts the launch
        WastorAgreementAppActivity activity = Robolectric.buildActivity(WastorAgreementAppActivity.class).setup().get();
        TextView join = activity.findViewById(R.id.wastor_iv_user_protocol_submit);
        // The label only needs to contain the app name, not equal it.
        assertTrue(join.getText().toString().contains(ResourceUtils.getString(R.string.app)));

        join.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WastorMainActivity.class.getName(), next.getComponent().getClassName());
        // Masking with the two flags ignores any other flags on the intent, while still requiring
        // both of these bits.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
