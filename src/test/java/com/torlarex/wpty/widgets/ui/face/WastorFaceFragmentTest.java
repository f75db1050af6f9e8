package com.torlarex.wpty.widgets.ui.face;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.Await;

import backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.Dispatcher;
import unnamed.EmojiInfo;
import unnamed.EnvConfig;
import unnamed.FaceManager;
import unnamed.KRoomPresenter;
import unnamed.RoomCore;

/**
 * C.15 Emoji faces on mic: the face pack that the server config names is downloaded and unpacked, its default group
 * shows in the room's face sheet, and a tapped face is handed to the sheet's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorFaceFragmentTest {

    private static byte[] pack() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            String[][] files = {
                {"faceConfig.txt", "{\"data\":{\"faces\":[{\"info\":{\"label\":\"1\",\"columnCount\":4},"
                        + "\"items\":[{\"faceId\":7,\"name\":\"smile\",\"iconName\":\"icon\",\"actionUrls\":[\"smile.json\"]}]}]}}"},
                {"smile/icon.png", "icon"},
                {"smile/smile.json", "{}"}};
            for (String[] file : files) {
                zip.putNextEntry(new ZipEntry(file[0]));
                zip.write(file[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void downloadedFacePackShowsInTheRoomFaceSheet() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] pack = pack();
        BackendStandIn.register("/faces/pack.zip", p -> BackendStandIn.raw(pack));
        Await.joinOwnRoom("g-faces");
        BackendStandIn.CONFIG.put("Android_Face_svga", BackendStandIn.BASE_URL + "/faces/pack.zip");
        EnvConfig.fetchConfig();
        Await.until(() -> !FaceManager.getFaces().isEmpty() && !FaceManager.getFaces().get(0).rows.isEmpty());
        BackendStandIn.CONFIG.remove("Android_Face_svga");

        List<EmojiInfo> chosen = new ArrayList<>();
        KRoomPresenter.getInstance().showFaceFragment((faceType, emoji) -> chosen.add(emoji));
        WastorFaceFragment sheet = KRoomPresenter.getInstance().faceFragment;
        // A load still running when the sheet first reads the faces leaves it empty for a moment; the sheet reads them
        // again 3 s later.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Await.until(() -> sheet.faceLayout != null && sheet.faceLayout.getChildCount() == 1);
        ViewGroup cell = (ViewGroup) ((ViewGroup) sheet.faceLayout.getChildAt(0)).getChildAt(0);
        assertEquals("smile", ((TextView) cell.getChildAt(1)).getText().toString());

        cell.performClick();
        assertEquals(1, chosen.size());
        assertEquals(7, chosen.get(0).faceId);

        RoomCore.getInstance().leaveRoom("exit");
        Await.until(() -> Dispatcher.getCurrentRoom() == null);
    }
}
