/*
 * Checks that the rocket launch push opens its dialog. The test joins its own room, then sends a
 * custom group message to that room's group through ImServer as sender "9999". The message's data
 * is the rocket payload, and its description carries type 14002 and the room id. It then waits for
 * the fragment tagged "RocketDialog" and checks that the push's level reached the dialog's
 * arguments.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;

import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import com.miller.parties.Await;

/**
 * Room rocket launch: in a joined room, the room server's rocket launch push (type 14002) opens the rocket's
 * launch dialog over the room screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RocketDialogTest {

    @Test
    public void rocketLaunchPushOpensTheLaunchDialog() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("e8-launch");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        String data = "{\"firstAvatar\":\"\",\"level\":3,\"dvid\":41,\"surplus\":10}";
        // The type and room id ride in the message's description and the payload in its data
        // bytes, encoded as UTF-8.
        ImServer.send("9999", V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8),
                "{\"type\":14002,\"rid\":" + room.rid + "}", null), null, RoomActions.groupId(room), true);

        // The dialog shows after the push is handled on the main looper, so the test waits for the
        // tag rather than looking it up at once.
        Await.until(() -> screen.getSupportFragmentManager().findFragmentByTag("RocketDialog") != null);
        RocketDialog dialog = (RocketDialog) screen.getSupportFragmentManager().findFragmentByTag("RocketDialog");
        // level 3 from the data is expected under "param_level", so the dialog is built from the
        // push's own fields.
        assertEquals(3, dialog.requireArguments().getInt("param_level"));
        Await.leaveRoom();
    }
}
