package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.imageselector.WastorClipPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.GenderSelectFragment;

/**
 * Complete a new profile: the nick and gender typed in are saved to the account (user.updateUInfo), and the avatar
 * picked from the album (cropped) is compressed and uploaded, after which the step moves on. Submit without a
 * gender opens the gender picker; the gender is picked by a finger on its words, in the picker and on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorPerfectUserInfoActivityTest {

    @Test
    public void submitSavesTheNickToTheAccount() throws Exception {
        SignedIn.login("new-profile@example.com");
        WastorPerfectUserInfoActivity activity = Robolectric.buildActivity(WastorPerfectUserInfoActivity.class).setup().get();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "profile.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Await.touch(activity.findViewById(R.id.wastor_riv_avatar));
        Await.pickFromAlbum(activity, picture);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(WastorClipPictureActivity.class, crop).setup().get().findViewById(R.id.wastor_btn_send).performClick();
        ((TextView) activity.findViewById(R.id.wastor_activity_nick)).setText("Nadia");
        View screen = activity.getWindow().getDecorView();
        Await.touch(screen, "Submit");
        Await.until(() -> Await.find(activity.getSupportFragmentManager(), GenderSelectFragment.class) != null);
        GenderSelectFragment picker = Await.find(activity.getSupportFragmentManager(), GenderSelectFragment.class);
        Await.touch(picker.requireDialog().getWindow().getDecorView(), "Male");
        assertEquals(0, activity.gender);
        Await.touch(picker.requireDialog().findViewById(R.id.wastor_iv_close));
        Await.until(() -> !picker.isAdded());
        Await.touch(screen, "Female");
        assertEquals(1, activity.gender);
        Await.touch(screen, "Submit");

        Await.until(() -> "Nadia".equals(StartActions.ACCOUNTS.get("new-profile@example.com").nick));
        assertEquals("Nadia", StartActions.ACCOUNTS.get("new-profile@example.com").nick);
        assertEquals(1, StartActions.ACCOUNTS.get("new-profile@example.com").sex);
        // The avatar goes up (user.uploadAvatar) and the step moves on to the agreement.
        Await.until(activity::isFinishing);
        assertNotEquals("", StartActions.ACCOUNTS.get("new-profile@example.com").avatar);
        assertEquals(WastorAgreementAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
