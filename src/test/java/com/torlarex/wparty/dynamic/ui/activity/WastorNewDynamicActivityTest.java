package com.torlarex.wparty.dynamic.ui.activity;

import com.miller.parties.SignedIn;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorTopicsPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.SocialActions;
import unnamed.MomentListFragment;
import unnamed.ResourceUtils;
import unnamed.StringFormatter;
import unnamed.UserInfo4;

/**
 * Publish a moment (job J.1): a moment with a photo published in a topic is counted on that topic's page, and its feed
 * shows it with the photo.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorNewDynamicActivityTest {

    @Test
    public void publishedMomentCountsOnItsTopic() throws Exception {
        SignedIn.login("fb-moment-frank");
        SocialActions.addTopic("88", "Rainy days", "Songs for rain");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rain-window.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Await.publishMoment("88", "listening to the rain", photo.getAbsolutePath());

        Intent pageIntent = new Intent(RuntimeEnvironment.getApplication(), WastorTopicsPageActivity.class)
            .putExtra("extra_tpid", 88);
        WastorTopicsPageActivity page = Robolectric.buildActivity(WastorTopicsPageActivity.class, pageIntent).setup().get();
        String counted = StringFormatter.format(ResourceUtils.getString(R.string.wastor_topic_moment_count), "1");
        Await.until(() -> counted.equals(page.topicCount.getText().toString()));
        // The photo went up with it: the topic's feed shows the moment with its one photo.
        MomentListFragment feed = (MomentListFragment) page.fragments.get(0);
        Await.until(() -> feed.feedAdapter.getDataCount() > 0);
        assertEquals(List.of("rain-window.png"), ((UserInfo4) feed.feedAdapter.getItem(0)).getPhotos());
    }
}
