/*
 * Builds the feedback screen after enterEnv has installed MoreActions and moved past the welcome
 * step. The tests cover when the send button turns on: both a category and text are needed, in
 * either order, and text that is too long turns it off. Sending must record one entry in
 * MoreActions.FEEDBACK, toast the thanks string and finish the screen. The help-center link must
 * open the web view at WastorConstants.supportUrl.
 */
package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miller.parties.Await;

import android.widget.TextView;

import com.miller.parties.R;

import backend.MoreActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.WastorConstants;


/** Feedback: a chosen category and text go to the backend, the user is thanked and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class WastorAppFeedbackActivityTest {

    @Before
    public void enterEnv() {
        MoreActions.install();
        Await.afterWelcome();
    }

    @Test
    public void sendsFeedbackAndCloses() {
        // Emptied first, so the size check counts only this send.
        MoreActions.FEEDBACK.clear();
        WastorAppFeedbackActivity activity = Robolectric.buildActivity(WastorAppFeedbackActivity.class).setup().get();
        TextView send = activity.findViewById(R.id.wastor_tv_create_room);
        activity.findViewById(R.id.wastor_program_bug_rb).performClick();
        ((TextView) activity.findViewById(R.id.wastor_feedback_idea_et)).setText("  The mic drops  ");
        assertTrue(send.isEnabled());

        send.performClick();
        // Finishing is polled for rather than asserted at once.
        Await.until(activity::isFinishing);
        assertEquals(1, MoreActions.FEEDBACK.size());
        // The program-bug choice is sent as type "3".
        assertEquals("3", MoreActions.FEEDBACK.get(0).get("type"));
        // The padded input arrives without its leading and trailing spaces.
        assertEquals("The mic drops", MoreActions.FEEDBACK.get(0).get("content"));
        assertEquals(activity.getString(R.string.wastor_thx_feedback), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryAfterTextEnablesSendUntilOverLimit() {
        WastorAppFeedbackActivity activity = Robolectric.buildActivity(WastorAppFeedbackActivity.class).setup().get();
        TextView idea = activity.findViewById(R.id.wastor_feedback_idea_et);
        TextView send = activity.findViewById(R.id.wastor_tv_create_room);
        // Here the text comes before the category, the reverse of sendsFeedbackAndCloses, and the
        // button must still turn on.
        idea.setText("The mic drops");
        activity.findViewById(R.id.wastor_program_bug_rb).performClick();
        assertTrue(send.isEnabled());

        // The text grows to 14 + 280 = 294 characters, past the limit, so send turns off. These
        // two checks only show that the limit lies between 13 and 294.
        idea.setText("The mic drops " + "a".repeat(280));
        assertFalse(send.isEnabled());
    }

    @Test
    public void helpCenterLinkOpensHelpPage() {
        WastorAppFeedbackActivity activity = Robolectric.buildActivity(WastorAppFeedbackActivity.class).setup().get();
        Await.touch(activity.findViewById(R.id.wastor_help_center_tv));
        assertEquals(WastorConstants.supportUrl, Await.started(WastorWebViewActivity.class).getStringExtra("base_webview_url"));
    }

    @Test
    public void sendStaysOffWithoutCategory() {
        WastorAppFeedbackActivity activity = Robolectric.buildActivity(WastorAppFeedbackActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.wastor_feedback_idea_et)).setText("no type chosen");
        // Text alone, with no category chosen, leaves send off.
        assertFalse(activity.findViewById(R.id.wastor_tv_create_room).isEnabled());
    }
}
