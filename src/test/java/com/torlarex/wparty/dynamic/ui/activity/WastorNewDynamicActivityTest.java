package com.torlarex.wparty.dynamic.ui.activity;

import com.miller.parties.SignedIn;

import android.content.Intent;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorTopicsPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.SocialActions;
import unnamed.ResourceUtils;
import unnamed.StringFormatter;

/** Publish a moment (job J.1): a text moment published in a topic is counted on that topic's page. */
@RunWith(RobolectricTestRunner.class)
public class WastorNewDynamicActivityTest {

    @Test
    public void publishedMomentCountsOnItsTopic() throws Exception {
        SignedIn.login("fb-moment-frank");
        SocialActions.addTopic("88", "Rainy days", "Songs for rain");
        Await.publishMoment("88", "listening to the rain");

        Intent pageIntent = new Intent(RuntimeEnvironment.getApplication(), WastorTopicsPageActivity.class)
            .putExtra("extra_tpid", 88);
        WastorTopicsPageActivity page = Robolectric.buildActivity(WastorTopicsPageActivity.class, pageIntent).setup().get();
        String counted = StringFormatter.format(ResourceUtils.getString(R.string.wastor_topic_moment_count), "1");
        Await.until(() -> counted.equals(page.topicCount.getText().toString()));
    }
}
