package com.torlarex.wpty.widgets.ui.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Emoji faces on mic: the face pack that the server config names is downloaded and unpacked; a seated member
 * taps the room screen's face button, picks a face in the sheet (a pack of 60, four to a line, the sheet dragged to the
 * last), and the face shows on the member's seat.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorFaceFragmentTest {

    /** A pack of 60 faces ("smile" first), three pages of the default 5 lines of 4, each with its picture. */
    private static byte[] pack() throws Exception {
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        StringBuilder items = new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 1; i <= 60; i++) {
                String name = i == 1 ? "smile" : "face" + i;
                items.append(i == 1 ? "" : ",").append("{\"faceId\":").append(i + 6).append(",\"name\":\"").append(name)
                        .append("\",\"iconName\":\"icon\",\"actionUrls\":[\"smile.json\"]}");
                zip.putNextEntry(new ZipEntry(name + "/icon.png"));
                zip.write(picture.toByteArray());
                zip.putNextEntry(new ZipEntry(name + "/smile.json"));
                zip.write("{}".getBytes(StandardCharsets.UTF_8));
            }
            zip.putNextEntry(new ZipEntry("faceConfig.txt"));
            zip.write(("{\"data\":{\"faces\":[{\"info\":{\"label\":\"1\",\"columnCount\":4},\"items\":[" + items + "]}]}}")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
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

        Await.touch(screen.findViewById(R.id.kroom_frag_face));
        WastorFaceFragment sheet = KRoomPresenter.getInstance().faceFragment;
        // A load still running when the sheet first reads the faces leaves it empty for a moment; the sheet reads them
        // again 3 s later.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Await.until(() -> sheet.faceLayout != null && sheet.faceLayout.getChildCount() > 0);
        ViewGroup face = (ViewGroup) ((ViewGroup) sheet.faceLayout.getChildAt(0)).getChildAt(0);
        ImageView picture = (ImageView) face.getChildAt(0);
        TextView name = (TextView) SignedIn.withText(face, "smile");
        // On a phone's screen the face, its picture and its name (on one line) lie whole in the sheet's window.
        Await.until(() -> picture.getDrawable() != null);
        assertTrue(Await.wholeInWindow(face) && Await.wholeInWindow(picture) && Await.wholeInWindow(name) && name.getLineCount() == 1);
        // The last face lies whole in the window once a finger has dragged the sheet up, and is picked.
        // The finger rests before it lifts, so the sheet doesn't fling on and take the next touch to stop.
        View last = SignedIn.withText(sheet.faceLayout, "face60");
        Await.retried(() -> Await.drag(sheet.faceLayout, 0.5f, 0.9f, 0f, -0.8f), () -> Await.wholeInWindow(last));
        Await.touch(last);
        TextView seats = screen.findViewById(R.id.kroom_frag_seats);
        Await.until(() -> seats.getText().toString().endsWith(" 1:face60"));
        WastorKroomSeatsAdapter<?> grid = (WastorKroomSeatsAdapter<?>) ((RecyclerView) screen.findViewById(R.id.kroom_frag_seat_list)).getAdapter();
        assertEquals(View.VISIBLE, grid.seatHolders.get(uid).animPlayView.getVisibility());

        Await.leaveRoom();
    }
}
