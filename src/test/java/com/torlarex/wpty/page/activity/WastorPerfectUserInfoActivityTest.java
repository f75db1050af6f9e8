package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Complete a new profile (A.9): the nick and gender typed in are saved to the account (user.updateUInfo). */
@RunWith(RobolectricTestRunner.class)
public class WastorPerfectUserInfoActivityTest {

    @Test
    public void submitSavesTheNickToTheAccount() throws Exception {
        SignedIn.login("new-profile@example.com");
        WastorPerfectUserInfoActivity activity = Robolectric.buildActivity(WastorPerfectUserInfoActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.wastor_activity_nick)).setText("Nadia");
        activity.findViewById(R.id.wastor_ll_girl).performClick();
        activity.findViewById(R.id.wastor_tv_login).performClick();

        Await.until(() -> "Nadia".equals(StartActions.ACCOUNTS.get("new-profile@example.com").nick));
        assertEquals("Nadia", StartActions.ACCOUNTS.get("new-profile@example.com").nick);
    }
}
