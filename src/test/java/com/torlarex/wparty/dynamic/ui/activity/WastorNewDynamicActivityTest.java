package com.torlarex.wparty.dynamic.ui.activity;

import com.miller.parties.SignedIn;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorTopicsPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import backend.SocialActions;
import unnamed.MomentListFragment;
import unnamed.ResourceUtils;
import unnamed.StringFormatter;
import unnamed.MomentPost;

/**
 * Publish a moment: a moment with two photos published in a topic is counted on that topic's page, and its
 * feed shows it with the photos.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorNewDynamicActivityTest {

    @Test
    public void publishedMomentCountsOnItsTopic() throws Exception {
        SignedIn.login("fb-moment-frank");
        SocialActions.addTopic("88", "Rainy days", "Songs for rain");
        // Two photos, the second picked through the add tile that shows after the first.
        String[] photos = new String[2];
        for (int i = 0; i < 2; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rain-" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos[i] = photo.getAbsolutePath();
        }
        Await.publishMoment("88", "listening to the rain", photos);

        Intent pageIntent = new Intent(RuntimeEnvironment.getApplication(), WastorTopicsPageActivity.class)
            .putExtra("extra_tpid", 88);
        WastorTopicsPageActivity page = Robolectric.buildActivity(WastorTopicsPageActivity.class, pageIntent).setup().get();
        String counted = StringFormatter.format(ResourceUtils.getString(R.string.wastor_topic_moment_count), "1");
        Await.until(() -> counted.equals(page.topicCount.getText().toString()));
        // The photos went up with it: the topic's feed shows the moment with each photo, loaded from where it went up.
        MomentListFragment feed = (MomentListFragment) page.fragments.get(0);
        Await.until(() -> feed.feedAdapter.getDataCount() > 0);
        assertEquals(2, ((MomentPost) feed.feedAdapter.getItem(0)).getPhotos().size());
        RecyclerView pics = Await.row(feed.recyclerView, 0).findViewById(R.id.wastor_rv_pic);
        for (int i = 0; i < 2; i++) {
            ImageView pic = pics.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.wastor_riv_pic);
            // A picture loaded from its URL, cropped to its cell (the placeholder keeps its own smaller size).
            Await.until(() -> pic.getDrawable() instanceof BitmapDrawable && pic.getWidth() > 0
                    && ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == pic.getWidth());
        }
    }
}
