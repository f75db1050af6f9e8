/*
 * Writes two PNGs to the cache directory, sends them as image messages between two logged-in
 * accounts, and opens the chat whose opposite uid is the first account. Once both messages are
 * listed, the test taps the second image and builds the album viewer from the intent the chat
 * started. The viewer must page through both images and start on the tapped one.
 */
package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wpty.page.chat.WastorChatActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** Chat image viewer: tapping an image of a chat pages through that chat's images from the tapped one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorAlbumUserActivityTest {

    @Test
    public void tappedChatImageOpensTheChatsImages() throws Exception {
        int dave = SignedIn.login("fb-album-dave");
        int erin = SignedIn.login("fb-album-erin");
        String first = picture("first.png");
        String second = picture("second.png");
        // Sending first and then second places the second image in row 1 of the chat, which is the
        // row tapped below.
        for (String path : new String[] {first, second}) {
            ImServer.send(String.valueOf(dave), V2TIMManager.getMessageManager().createImageMessage(path),
                String.valueOf(erin), null, false);
        }
        Intent chatIntent = new Intent(RuntimeEnvironment.getApplication(), WastorChatActivity.class)
            .putExtra("opposite_uid", dave);
        WastorChatActivity chat = Robolectric.buildActivity(WastorChatActivity.class, chatIntent).setup().get();
        // The tap has to wait until both messages are loaded, or row 1 would not exist.
        Await.until(() -> chat.chatAdapter.getItems().size() == 2);

        // The second message's image, tapped.
        Await.row(chat.recyclerView, 1).findViewById(R.id.wastor_iv_opposite_image).performClick();
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(WastorAlbumUserActivity.class.getName(), viewer.getComponent().getClassName());
        WastorAlbumUserActivity album = Robolectric.buildActivity(WastorAlbumUserActivity.class, viewer).setup().get();
        // Two pages for the two images, with the current item at zero-based index 1, the tapped
        // second image.
        assertEquals(2, album.viewPager.getAdapter().getCount());
        assertEquals(1, album.viewPager.getCurrentItem());
    }

    /**
     * Writes a 4x4 ARGB_8888 bitmap as PNG into the app's cache directory and returns its path.
     * PNG is lossless, so the quality of 100 has no effect. try-with-resources closes the stream
     * before the path is handed to the message.
     */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
