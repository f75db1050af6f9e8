package com.torlarex.wpty.page.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.MoreActions;
import backend.StartActions;
import unnamed.SelectPhotoDialog;

/** Edit my profile: the nick shows with the age from the birthday; the cover control shows the sample covers for the user's sex; a cover photo picked from the first slot's chooser replaces the first slot (the second kept) and the screen shows the server's slots; both photos are then deleted by touch, one after the other. Each is tapped where the screen lays it out: slot 1 beside the cover, not under slot 2. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorUserEditActivityTest {

    @Test
    public void pickedCoverIsUploadedIntoTheFirstSlot() throws Exception {
        MoreActions.install();
        int uid = SignedIn.login("edit-cover@example.com");
        StartActions.Account account = StartActions.ACCOUNTS.get("edit-cover@example.com");
        java.time.LocalDate born = java.time.LocalDate.now().minusYears(30);
        account.birthday = born.getYear() + "-" + born.getMonthValue() + "-" + born.getDayOfMonth();
        account.sex = 1;
        MoreActions.COVERS.put(uid, new String[] {"one.jpg", "two.jpg", "", "", ""});
        WastorUserEditActivity edit = Robolectric.buildActivity(WastorUserEditActivity.class).setup().get();
        Await.until(() -> edit.userInfo != null);
        // The nick with the age from the birthday the user set.
        assertEquals(account.nick + " 30", edit.nickView.getText().toString());
        // The cover control opens the sample covers for her sex.
        Await.touch(edit.findViewById(R.id.wastor_riv_user_avater));
        Await.until(() -> Await.find(edit.getSupportFragmentManager(), SelectPhotoDialog.class) != null);
        SelectPhotoDialog samples = Await.find(edit.getSupportFragmentManager(), SelectPhotoDialog.class);
        assertEquals(edit.getString(R.string.wastor_photo_tip_she),
                ((TextView) samples.requireView().findViewById(R.id.wastor_tv_photo_tip2)).getText().toString());
        samples.dismiss();

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover-pick.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first cover slot opens the photo chooser; the album's pick goes through the crop screen.
        Await.touch(edit.findViewById(R.id.wastor_riv_user_photo_one));
        Await.pickFromAlbum(edit, picked);
        Robolectric.buildActivity(WastorClipPictureActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get()
                .findViewById(R.id.wastor_btn_send).performClick();
        Await.until(() -> !"one.jpg".equals(MoreActions.COVERS.get(uid)[0]));
        assertEquals("two.jpg", MoreActions.COVERS.get(uid)[1]);
        String uploaded = MoreActions.COVERS.get(uid)[0];
        Await.until(() -> uploaded.equals(edit.userInfo.extraInfo == null ? null : edit.userInfo.extraInfo.path1));
        assertEquals(2, edit.photoItems.size());
        assertEquals(0, edit.photoItems.get(0).status);

        // The first photo deleted by touch: the second moves up into the first slot, and its Delete removes it too.
        Await.touch(edit.findViewById(R.id.wastor_riv_user_photo_one));
        Await.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(R.string.wastor_delete));
        Await.until(() -> "two.jpg".equals(edit.userInfo.extraInfo.path1) && edit.photoItems.size() == 1);
        Await.touch(edit.findViewById(R.id.wastor_riv_user_photo_one));
        Await.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(R.string.wastor_delete));
        Await.until(() -> edit.photoItems.isEmpty());
        assertEquals("", String.join("", MoreActions.COVERS.get(uid)));
    }

    /** A profile whose second slot is empty before a filled third: the third photo's Delete removes the third, the first kept. */
    @Test
    public void photoAfterAnEmptySlotIsDeletedFromItsOwnSlot() throws Exception {
        MoreActions.install();
        int uid = SignedIn.login("edit-gap@example.com");
        MoreActions.COVERS.put(uid, new String[] {"one.jpg", "", "three.jpg", "", ""});
        WastorUserEditActivity edit = Robolectric.buildActivity(WastorUserEditActivity.class).setup().get();
        Await.until(() -> edit.userInfo != null && edit.userInfo.extraInfo != null && "three.jpg".equals(edit.userInfo.extraInfo.path3));
        Await.touch(edit.findViewById(R.id.wastor_riv_user_photo_three));
        Await.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(R.string.wastor_delete));
        Await.until(() -> !"three.jpg".equals(MoreActions.COVERS.get(uid)[2]));
        assertEquals("one.jpg", String.join("", MoreActions.COVERS.get(uid)));
    }
}
