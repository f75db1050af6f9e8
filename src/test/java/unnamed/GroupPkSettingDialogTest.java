package unnamed;

import static org.junit.Assert.assertEquals;

import com.torlarex.wparty.kroom.service.WastorRemoteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.RoomActions;
import backend.RoomFeatureActions;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;

import java.util.Map;

/**
 * Team PK (G.5): in the joined room with two players seated, the owner opens the PK setting from the room's tools sheet, puts
 * one player in each team, picks 30 minutes and a penalty, and turns the PK on; the room now holds that PK.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPkSettingDialogTest {

    @Test
    public void ownerStartsAPkWithOnePlayerInEachTeam() throws Exception {
        RoomFeatureActions.install();
        // The seated owner's voice engine: WastorRemoteService bound in-process, as Android would.
        int guest = SignedIn.login("g-pk-guest");
        Await.joinOwnRoom("g-pk-owner");
        int owner = WastorApplication.getInstance().getUid();
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        RoomActions.ROOMS.get(rid).seats[1] = guest;
        Await.takeSeat(0);
        Await.until(() -> RoomCore.getInstance().getSeatList().stream().filter(s -> s != null && s.getMicSlot() != null).count() == 2);

        Await.toolsCell(15).performClick();
        GroupPkSettingDialog setting = KRoomPresenter.getInstance().recordFragment;
        Await.until(() -> setting.getView() != null && setting.getRcRedUsers().findViewHolderForAdapterPosition(0) != null
                && setting.getRcBlueUsers().findViewHolderForAdapterPosition(0) != null);
        // The add cell of each team takes the first unassigned player.
        setting.getRcRedUsers().findViewHolderForAdapterPosition(0).itemView.performClick();
        setting.getRcBlueUsers().findViewHolderForAdapterPosition(0).itemView.performClick();
        setting.getTvTime30().performClick();
        setting.getEditDesc().setText("loser sings");
        setting.getTvAction().performClick();

        Await.until(() -> RoomFeatureActions.PKS.containsKey(rid));
        Map<String, Object> pk = RoomFeatureActions.PKS.get(rid);
        assertEquals(1800, pk.get("duration"));
        assertEquals(String.valueOf(owner), pk.get("red"));
        assertEquals(String.valueOf(guest), pk.get("blue"));
        assertEquals("loser sings", pk.get("desc"));
        Await.leaveRoom();
    }
}
