package com.torlarex.wpty.widgets.ui.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.service.WastorRemoteService;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.WastorApplication;

import backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.EnvConfig;
import unnamed.FaceManager;
import unnamed.KRoomPresenter;
import unnamed.RoomCore;
import unnamed.WastorKroomSeatsAdapter;

/**
 * C.15 Emoji faces on mic: the face pack that the server config names is downloaded and unpacked; a seated member
 * taps the room screen's face button, picks a face in the sheet, and the face shows on the member's seat.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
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
    public void facePickedInTheSheetShowsOnTheSeatedPickersSeat() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] pack = pack();
        BackendStandIn.register("/faces/pack.zip", p -> BackendStandIn.raw(pack));
        // The seated member's voice engine: WastorRemoteService bound in-process, as Android would.
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-faces");
        BackendStandIn.CONFIG.put("Android_Face_svga", BackendStandIn.BASE_URL + "/faces/pack.zip");
        EnvConfig.fetchConfig();
        Await.until(() -> !FaceManager.getFaces().isEmpty() && !FaceManager.getFaces().get(0).rows.isEmpty());
        BackendStandIn.CONFIG.remove("Android_Face_svga");
        RoomCore room = RoomCore.getInstance();
        int uid = WastorApplication.getInstance().getUid();
        Await.takeSeat(0);
        // The room takes in chat, faces included, from 3 s after the join.
        Await.until(() -> room.micUsers.indexOfKey(uid) >= 0 && room.joined);

        screen.findViewById(R.id.kroom_frag_face).performClick();
        WastorFaceFragment sheet = KRoomPresenter.getInstance().faceFragment;
        // A load still running when the sheet first reads the faces leaves it empty for a moment; the sheet reads them
        // again 3 s later.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Await.until(() -> sheet.faceLayout != null && sheet.faceLayout.getChildCount() > 0);
        View face = ((ViewGroup) sheet.faceLayout.getChildAt(0)).getChildAt(0);
        // On a phone's screen the face and its name lie whole in the sheet's window.
        assertTrue(Await.wholeInWindow(face) && Await.wholeInWindow(SignedIn.withText(face, "smile")));
        face.performClick();
        TextView seats = screen.findViewById(R.id.kroom_frag_seats);
        Await.until(() -> seats.getText().toString().endsWith(" 1:smile"));
        WastorKroomSeatsAdapter<?> grid = (WastorKroomSeatsAdapter<?>) ((RecyclerView) screen.findViewById(R.id.kroom_frag_seat_list)).getAdapter();
        assertEquals(View.VISIBLE, grid.seatHolders.get(uid).animPlayView.getVisibility());

        Await.leaveRoom();
    }
}
