package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.SocialActions;

/** Topic page (job J.6): the header shows the topic the backend holds. */
@RunWith(RobolectricTestRunner.class)
public class WastorTopicsPageActivityTest {

    @Test
    public void headerShowsTheTopic() throws Exception {
        SignedIn.login("fb-topic-carol");
        SocialActions.addTopic("77", "Night songs", "Sing what keeps you up");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorTopicsPageActivity.class)
            .putExtra("extra_tpid", 77);
        WastorTopicsPageActivity page = Robolectric.buildActivity(WastorTopicsPageActivity.class, intent).setup().get();
        Await.until(() -> "Night songs".equals(page.topicText.getText().toString()));
        assertEquals("Sing what keeps you up", page.topicDesc.getText().toString());
    }
}
