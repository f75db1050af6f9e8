package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendStandIn;
import backend.RoomActions;

/**
 * B.12 recommended-room invitation: the home screen queues the guide room that room.getGuider
 * names, the pop-up shows its topic, and "go to room" enters it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendRoomDialogTest {

    @Test
    public void homeInvitesIntoTheGuideRoomAndEntersIt() throws Exception {
        int host = SignedIn.login("home-guide-host@example.com");
        int rid = Await.ownRoom(host);
        RoomActions.ROOMS.get(rid).name = "Evening Chat";
        BackendStandIn.STORE.put("guideRooms", List.of(rid));
        try {
            SignedIn.login("home-guide-newcomer@example.com");
            Intent intent = new Intent(WastorApplication.getInstance(), WastorMainActivity.class);
            WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
            RecommendRoomDialog[] dialog = new RecommendRoomDialog[1];
            Await.until(() -> (dialog[0] = (RecommendRoomDialog) home.getSupportFragmentManager()
                    .findFragmentByTag("recommend_room")) != null && dialog[0].getView() != null);
            assertEquals("Evening Chat", dialog[0].topicText.getText().toString());

            dialog[0].gotoRoomButton.performClick();
            Await.roomScreenOpened(rid);
        } finally {
            BackendStandIn.STORE.remove("guideRooms");
        }
    }
}
