package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import backend.RoomActions;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.WastorApplication;

/**
 * Collect (follow) the room: the room screen's "+" puts the user among the room's collectors and shows it; the room
 * entered again from the home screen shows it collected; a tap there takes the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManagerTest {

    @Test
    public void roomScreensPlusCollectsAndUncollectsTheRoom() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-dora");
        int uid = WastorApplication.getInstance().getUid();
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        TextView plus = screen.findViewById(R.id.kroom_frag_collect);

        plus.performClick();
        Await.until(() -> room.collectors.contains(uid) && "\u2713".equals(plus.getText().toString()));
        assertEquals(screen.getString(R.string.wastor_collect_success), ShadowToast.getTextOfLatestToast());

        Await.leaveRoom();
        screen = Await.joinOwnRoomFromHome(room.rid);
        TextView again = screen.findViewById(R.id.kroom_frag_collect);
        // The join's room info has reached the screen (the room takes in its events 3 s after the join).
        Await.until(() -> RoomCore.getInstance().joined);
        assertEquals("\u2713", again.getText().toString());
        again.performClick();
        Await.until(() -> !room.collectors.contains(uid) && "+".equals(again.getText().toString()));
        assertEquals(screen.getString(R.string.wastor_cancel_collect_success), ShadowToast.getTextOfLatestToast());
        Await.leaveRoom();
    }

    /**
     * From the room chat: another member's collect of the room (the room server's 11500) shows a visitor a row with a
     * collect button; once the visitor collects the room with "+", the row's button goes.
     */
    @Test
    public void chatsCollectRowLosesItsButtonOnceTheVisitorCollects() throws Exception {
        Await.joinOwnRoom("g-collect-owner");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        Await.leaveRoom();
        SignedIn.login("g-collect-visitor");
        // The visitor opens the room's link.
        WastorUrlRouter.handleScheme(WastorApplication.getInstance(), "app://room?rid=" + rid, null);
        WastorRoomLiveActivity screen = Robolectric.buildActivity(WastorRoomLiveActivity.class, Await.started(WastorRoomLiveActivity.class)).setup().get();
        RoomManager.handleCheckResult(0, String.valueOf(rid), "");
        Await.until(() -> RoomCore.getInstance().joined);

        ImServer.send("9999", V2TIMManager.getMessageManager().createCustomMessage("{\"from\":777,\"nick\":\"Carl\"}".getBytes(StandardCharsets.UTF_8),
                "{\"type\":11500,\"rid\":" + rid + "}", null), null, RoomActions.groupId(RoomActions.ROOMS.get(rid)), true);
        Await.until(() -> Await.chatRow(screen, "Carl") != null);
        assertEquals(View.VISIBLE, Await.chatRow(screen, "Carl").findViewById(R.id.wastor_ivAction).getVisibility());

        screen.findViewById(R.id.kroom_frag_collect).performClick();
        Await.until(() -> Await.chatRow(screen, "Carl").findViewById(R.id.wastor_ivAction).getVisibility() == View.GONE);
        Await.leaveRoom();
    }
}
