package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.wparty.kroom.service.WastorRemoteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import backend.RoomActions;
import backend.RoomFeatureActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;

import java.time.Duration;
import java.util.Map;

/**
 * Team PK: in the joined room with two players seated, the owner opens the PK setting from the room's tools sheet, puts
 * one player in each team, picks 30 minutes and a penalty, and turns the PK on; the room now holds that PK, and the room
 * server's push opens it. A gift from the room's gift panel to the red player scores its price for red: the room server's
 * push lays the teams' totals bar just under the seat grid, and the mode column below keeps its height.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GroupPkSettingDialogTest {

    @Test
    public void ownerStartsAPkWithOnePlayerInEachTeam() throws Exception {
        // The seated owner's voice engine: WastorRemoteService bound in-process, as Android would.
        int guest = SignedIn.login("g-pk-guest");
        int owner = Await.joinedRoomWithGiftOnSale("g-pk-owner", 9701, "Rose", 37, "");
        WastorRoomLiveActivity screen = (WastorRoomLiveActivity) KRoomPresenter.getInstance().getActivity();
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        RoomActions.ROOMS.get(rid).seats[0] = guest;
        Await.takeSeat(1);
        Await.until(() -> RoomCore.getInstance().getSeatList().stream().filter(s -> s != null && s.getMicSlot() != null).count() == 2);

        Await.toolsCell(15).performClick();
        GroupPkSettingDialog setting = KRoomPresenter.getInstance().recordFragment;
        Await.until(() -> setting.getView() != null && setting.getRcRedUsers().findViewHolderForAdapterPosition(0) != null
                && setting.getRcBlueUsers().findViewHolderForAdapterPosition(0) != null);
        // At a phone's size each control of the setting lies whole in the dialog's window.
        for (View control : new View[] {setting.getRcUsers(), setting.getRcRedUsers(), setting.getRcBlueUsers(),
                setting.getTvTime30(), setting.getEditDesc(), setting.getTvAction()}) {
            assertTrue(control.getWidth() + "x" + control.getHeight(), Await.wholeInWindow(control));
        }
        // The add cell of each team takes the unassigned player tapped.
        setting.getRcUsers().getChildAt(0).findViewById(R.id.wastor_ivAvatar).performClick();
        setting.getRcRedUsers().findViewHolderForAdapterPosition(0).itemView.performClick();
        Await.until(() -> setting.getRcUsers().getChildCount() == 1);
        setting.getRcUsers().getChildAt(0).findViewById(R.id.wastor_ivAvatar).performClick();
        setting.getRcBlueUsers().findViewHolderForAdapterPosition(0).itemView.performClick();
        // With every player in a team, the players' list shows its words, not a blank player cell.
        String completed = ResourceUtils.getString(R.string.wastor_team_selection_completed);
        Await.until(() -> SignedIn.withText(setting.getRcUsers(), completed) != null);
        assertTrue(Await.wholeInWindow(SignedIn.withText(setting.getRcUsers(), completed)));
        setting.getTvTime30().performClick();
        setting.getEditDesc().performClick();
        setting.getEditDesc().setText("loser sings");
        setting.getTvAction().performClick();

        Await.until(() -> RoomFeatureActions.PKS.containsKey(rid));
        Map<String, Object> pk = RoomFeatureActions.PKS.get(rid);
        assertEquals(1800, pk.get("duration"));
        assertEquals(String.valueOf(guest), pk.get("red"));
        assertEquals(String.valueOf(owner), pk.get("blue"));
        assertEquals("loser sings", pk.get("desc"));
        // The room server's push (10900) opens the PK for the room: both teams at 0 points.
        PkPresenter pkMode = (PkPresenter) RoomCore.getInstance().mode;
        Await.until(() -> pkMode.round != null && pkMode.round.status == 0 && "loser sings".equals(pkMode.round.title));

        // A rose from the room's gift panel to the red player (the first seated) scores its price for red.
        KRoomPresenter.getInstance().giftPanel = null; // a panel kept from an earlier test keeps its last send time, ahead of this test's restarted clock: the tap would be debounced
        screen.findViewById(R.id.kroom_frag_gift).performClick();
        GiftPopupWindow panel = KRoomPresenter.getInstance().giftPanel;
        Await.until(() -> !panel.pagerAdapter.tabs.isEmpty() && panel.pagerAdapter.tabs.get(0).loadState == 2);
        panel.bindGift(Await.gift(panel, 9701));
        ShadowSystemClock.advanceBy(Duration.ofMillis(panel.refreshInterval));
        panel.sendButton.performClick();
        View root = screen.getWindow().getDecorView();
        Await.until(() -> SignedIn.withText(root, "37") != null);
        ViewGroup bar = (ViewGroup) SignedIn.withText(root, "37").getParent(); // the red total beside the blue one
        assertEquals("0", ((TextView) bar.getChildAt(1)).getText().toString());
        View sheet = screen.findViewById(R.id.kroom_frag_msg_sheet);
        Await.until(() -> !root.isLayoutRequested() && bar.getHeight() > 0); // laid out by the room screen's window
        assertTrue(Await.wholeInWindow(bar));
        RecyclerView seats = screen.findViewById(R.id.kroom_frag_seat_list);
        View lastRow = seats.getChildAt(seats.getChildCount() - 1);
        int[] rowAt = new int[2];
        int[] barAt = new int[2];
        int[] sheetAt = new int[2];
        lastRow.getLocationInWindow(rowAt);
        bar.getLocationInWindow(barAt);
        sheet.getLocationInWindow(sheetAt);
        int gap = barAt[1] - rowAt[1] - lastRow.getHeight();
        assertTrue("bar " + gap + " px under the last seat row", gap >= 0 && gap < bar.getHeight());
        assertTrue(screen.findViewById(R.id.kroom_frag_mode).getHeight() > 0);
        assertEquals(barAt[1] + bar.getHeight(), sheetAt[1]); // the chat starts below the bar
        Await.leaveRoom();
    }
}
