package com.torlarex.wparty.kroom.ui.giftcustom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import backend.GiftShopActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ResourceUtils;

/**
 * Custom gift card upload (gift.uploadCustomizationCard): the video screen's upload goes up as a multipart
 * file part, the card goes into review, and a card already in review takes no second upload.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorGiftCustomUploadActivityTest {

    @Test
    public void uploadedVideoPutsTheCardInReview() throws Exception {
        int me = SignedIn.login("card-upload@example.com");
        GiftShopActions.putGiftCard(me, 7101, 0, "Rose card", 2, 7);
        // What the card sheet's "use" button starts for a video card (startVideoUpload).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorGiftCustomUploadActivity.class)
                .putExtra("type", 2).putExtra("id", 7101);
        WastorGiftCustomUploadActivity screen = Robolectric.buildActivity(WastorGiftCustomUploadActivity.class, intent).setup().get();
        // With the screen as owner, ViewModelProvider returns the view model held in the screen's
        // store, creating it if there is none, so these calls act on the screen's own model.
        GiftCustomUploadViewModel model = new ViewModelProvider(screen).get(GiftCustomUploadViewModel.class);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rose_card.mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});

        assertTrue(upload(model, video));
        assertEquals(ResourceUtils.getString(R.string.wastor_txt_gift_custom_upload_success), ShadowToast.getTextOfLatestToast());
        assertTrue(GiftShopActions.cardUpload(7101).endsWith("/rose_card.mp4"));
        assertEquals(2, GiftShopActions.giftCard(me, 7101).get("status"));

        // The card is now in review, so the same upload is refused.
        assertFalse(upload(model, video));
        assertEquals(ResourceUtils.getString(R.string.wastor_txt_gift_custom_upload_fail), ShadowToast.getTextOfLatestToast());
        screen.finish();
    }

    private static boolean upload(GiftCustomUploadViewModel model, File video) {
        // A null value means the callback has not answered yet.
        AtomicReference<Boolean> done = new AtomicReference<>();
        // The callback is a Kotlin function returning Unit, so the Java lambda must return
        // Unit.INSTANCE.
        model.uploadVideo(7101, video, ok -> {
            done.set(ok);
            return Unit.INSTANCE;
        });
        Await.until(() -> done.get() != null);
        // The wait above guarantees the value is set, so unboxing it cannot fail.
        return done.get();
    }
}
