package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.PopupWindow;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.user.WastorUserEditFixActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import backend.MoreActions;

/**
 * Avatar source chooser: on the basic-info screen the avatar row opens the chooser; "from album" opens the
 * picker, and the picked picture is uploaded as the user's new avatar, which the backend keeps and the user record holds;
 * "photograph" goes to the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadDialogTest {

    @Test
    public void albumPictureBecomesPendingAvatar() throws Exception {
        MoreActions.install();
        int me = SignedIn.login("avatar-chooser@example.com");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "new_avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        WastorUserEditFixActivity edit = Robolectric.buildActivity(WastorUserEditFixActivity.class).setup().get();
        edit.findViewById(R.id.wastor_ll_fix_avatar).performClick();
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        chooser.getContentView().findViewById(R.id.wastor_tv_select_from_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Await.until(() -> String.valueOf(MoreActions.DEFAULT_PHOTOS.get(me)).endsWith("/new_avatar.png"));
        String uploaded = MoreActions.DEFAULT_PHOTOS.get(me);
        // A refresh of the user asked before the upload may answer after it: the record is asked for again.
        UserInfoManager.getInstance().getUserForced(me, null, null);
        Await.until(() -> {
            UserDetail user = UserInfoManager.getInstance().getCurrentUser();
            return user.extraInfo != null && uploaded.equals(user.extraInfo.defaultPathTemp);
        });
    }

    /** "Photograph" in the same chooser goes to the camera: the app first asks for the camera permission. */
    @Test
    public void photographAsksForTheCamera() throws Exception {
        SignedIn.login("avatar-camera@example.com");
        WastorUserEditFixActivity edit = Robolectric.buildActivity(WastorUserEditFixActivity.class).setup().get();
        edit.findViewById(R.id.wastor_ll_fix_avatar).performClick();
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        chooser.getContentView().findViewById(R.id.wastor_tv_photograph).performClick();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadowOf(edit).getLastRequestedPermission().requestedPermissions);
    }
}
