package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;

import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;

/**
 * Seat effects: a lucky gift that lasts, given to the seated owner, puts its magic on the owner's seat; a tap on
 * that seat shows the magic with its giver, and a tap on the giver opens the giver's profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class SeatMagicPopupTest {

    @Test
    public void tapOnASeatUnderAMagicShowsTheMagicAndItsGiver() throws Exception {
        int gus = SignedIn.login("g-magic-giver");
        int owner = SignedIn.login("g-magic-owner");
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-magic-owner");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        WastorKroomSeatsAdapter<?> grid = (WastorKroomSeatsAdapter<?>) ((RecyclerView) screen.findViewById(R.id.kroom_frag_seat_list)).getAdapter();
        Await.takeSeat(0);
        Await.until(() -> grid.seatHolders.get(owner) != null && RoomCore.getInstance().joined);

        // Gus's room client tells the room the lucky gift it sent (type 10600), as a sender's client does.
        String gift = "{\"giftId\":9901,\"giftName\":\"Wand\",\"giftType\":2,\"duration\":60,\"count\":1,"
                + "\"fromUInfo\":{\"uid\":" + gus + ",\"nick\":\"Gus\"},\"toUInfo\":{\"uid\":" + owner + "}}";
        ImServer.send(String.valueOf(gus), V2TIMManager.getMessageManager().createCustomMessage(gift.getBytes(StandardCharsets.UTF_8),
                "{\"type\":10600,\"rid\":" + room.rid + "}", null), null, RoomActions.groupId(room), true);
        Await.until(() -> MagicInfo.isValid(RoomCore.getInstance().getMicInfo(owner)));

        Await.touch(grid.seatHolders.get(owner).contentView);
        KRoomFragment roomScreen = Await.find(screen.getSupportFragmentManager(), KRoomFragment.class);
        Await.until(() -> roomScreen.magicPopup != null && roomScreen.magicPopup.popup.isShowing());
        assertEquals("Wand", roomScreen.magicPopup.nameView.getText().toString());
        assertTrue(roomScreen.magicPopup.userNameView.getText().toString().contains("Gus"));
        Await.touch(roomScreen.magicPopup.userNameView);
        assertEquals(gus, Await.started(WastorUserInfoDetailsActivity.class).getIntExtra("key_uid", 0));
        Await.leaveRoom();
    }
}
