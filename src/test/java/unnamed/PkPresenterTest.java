package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import backend.RoomActions;

/**
 * Team PK score and result: when the room server's timed-PK push (type 10900) ends a PK, the room chat gets the
 * result line: the team with more points wins, with both teams' totals; the result shows over the room, as it does
 * after the room screen is made anew.
 */
@RunWith(RobolectricTestRunner.class)
public class PkPresenterTest {

    @Test
    public void endedPkPutsTheWinningTeamAndTheScoresInTheRoomChat() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-pk-score");
        RoomCore room = RoomCore.getInstance();
        // Room events count from 3 s after the join.
        Await.until(() -> room.joined);
        int before = room.msgQueue.size();
        RoomActions.Room server = RoomActions.ROOMS.get(room.getRoomInfo().getRidValue());
        String data = "{\"status\":2,\"surplus\":0,\"content\":\"loser sings\","
                + "\"groupRed\":\"[{\\\"score\\\":30,\\\"avatar\\\":\\\"r1\\\"},{\\\"score\\\":5,\\\"avatar\\\":\\\"r2\\\"}]\","
                + "\"groupBlue\":\"[{\\\"score\\\":20,\\\"avatar\\\":\\\"b1\\\"}]\"}";
        ImServer.send("9999", V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8),
                "{\"type\":10900,\"rid\":" + server.rid + "}", null), null, RoomActions.groupId(server), true);

        ChatMessage[] line = new ChatMessage[1];
        Await.until(() -> {
            for (int i = before; i < room.msgQueue.size(); i++) {
                line[0] = room.msgQueue.get(i).type == 35 ? room.msgQueue.get(i) : line[0];
            }
            return line[0] != null;
        });
        PkPresenter.PkRound result = (PkPresenter.PkRound) line[0].payload;
        assertNotNull(result);
        assertEquals(35L, result.totalA);
        assertEquals(20L, result.totalB);
        assertEquals("loser sings", result.title);
        assertEquals(ResourceUtils.getString(R.string.wastor_pk_time_res_red), String.valueOf(line[0].text));
        // The result shows over the room, and still shows it once the room screen is made anew (a turn of the phone).
        String shown = ResourceUtils.getString(R.string.wastor_pk_time_res_red) + "\n35 : 20";
        Await.until(() -> shown.equals(resultShown(screen)));
        screen.recreate();
        Await.until(() -> room.roomView != null && room.roomView.getActivity() != screen && resultShown(room.roomView.getActivity()) != null);
        assertEquals(shown, resultShown(room.roomView.getActivity()));
        Await.leaveRoom();
    }

    /** The words of the PK result over the room screen, or null while it shows none. */
    private static String resultShown(FragmentActivity screen) {
        Fragment result = screen == null ? null : screen.getSupportFragmentManager().findFragmentByTag("pkRes");
        return result == null || result.getView() == null ? null : ((TextView) result.getView()).getText().toString();
    }
}
