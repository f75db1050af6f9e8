package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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
        Await.publishMoment("77", "humming at midnight");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorTopicsPageActivity.class)
            .putExtra("extra_tpid", 77);
        WastorTopicsPageActivity page = Robolectric.buildActivity(WastorTopicsPageActivity.class, intent).setup().get();
        Await.until(() -> "Night songs".equals(page.topicText.getText().toString()));
        assertEquals("Sing what keeps you up", page.topicDesc.getText().toString());
        // The topic's moment, first in its feed under the header and the tabs, shows whole inside the window.
        RecyclerView feed = page.fragments.get(0).requireView().findViewById(R.id.wastor_recyclerview);
        Await.until(() -> feed.getChildCount() > 0);
        assertTrue(Await.wholeInWindow(feed.getChildAt(0)));
    }
}
