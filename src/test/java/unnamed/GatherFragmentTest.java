package unnamed;

import static org.junit.Assert.assertTrue;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;

import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/**
 * Room gather dialog: with the fans call open to the room (the room server's call-fans push, type 11000), the owner
 * convenes the fans from the top bar's other-actions menu; the room server holds the call and the dialog says it is done.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GatherFragmentTest {

    @Test
    public void ownerConvenesTheFans() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-gather");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        String data = "{\"status\":1}";
        ImServer.send("9999", V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8),
                "{\"type\":11000,\"rid\":" + room.rid + "}", null), null, RoomActions.groupId(room), true);
        Await.until(() -> RoomCore.getInstance().getCallSettingsObj().status == 1);

        Await.topMenuItem(screen, ResourceUtils.getString(R.string.wastor_fan_call)).performClick();
        ShadowLooper.idleMainLooper();
        KRoomPresenter.getInstance().gatherFragment.requireView().findViewById(R.id.wastor_tv_rooms_dialog_positive).performClick();
        Await.until(() -> ResourceUtils.getString(R.string.wastor_rooms_gather_done).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(room.fansCalledAt > 0);

        Await.leaveRoom();
    }
}
