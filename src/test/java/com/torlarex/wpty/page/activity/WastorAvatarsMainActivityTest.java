/*
 * Signs in as 3203, creates frame product 32031 named "Gold Halo", gives it to user 3204, and
 * opens the avatar-frames screen for 3204. The test then polls the window's texts until the
 * frame's name appears.
 */
package com.torlarex.wpty.page.activity;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.waitUntil;

import android.content.Intent;
import android.view.View;

import com.miller.parties.SignedIn;

import backend.GiftShopActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Avatar frames of a user: the grid shows the frames that user owns. */
@RunWith(RobolectricTestRunner.class)
public class WastorAvatarsMainActivityTest {

    @Test
    public void showsTheUsersFrames() {
        SignedIn.as(3203);
        GiftShopActions.putProduct(32031, 0, "Gold Halo", 500, 7, "http://127.0.0.1:18080/frame.png");
        // The frame goes to 3204, not to the signed-in 3203, so the grid must list the viewed
        // user's frames rather than the viewer's.
        GiftShopActions.giveProduct(3204, 32031, 7);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorAvatarsMainActivity.class)
                .putExtra("key_nick", "Ann").putExtra("key_uid", 3204);
        WastorAvatarsMainActivity activity = Robolectric.buildActivity(WastorAvatarsMainActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("Gold Halo"));
    }
}
