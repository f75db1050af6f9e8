package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.WastorApplication;

/** Collect (follow) the room (C.17): the room screen's "+" puts the user among the room's collectors and shows it; a second tap takes them out. */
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

        plus.performClick();
        Await.until(() -> !room.collectors.contains(uid) && "+".equals(plus.getText().toString()));
        assertEquals(screen.getString(R.string.wastor_cancel_collect_success), ShadowToast.getTextOfLatestToast());
        Await.leaveRoom();
    }
}
