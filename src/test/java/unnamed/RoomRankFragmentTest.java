package unnamed;

import com.miller.parties.SignedIn;

import static org.junit.Assert.assertEquals;

import com.miller.parties.Await;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.MoreActions;
import backend.RoomActions;

/**
 * Room ranking page (job N.2): rooms rank by the worth of the gifts given in them today (the daily board); the podium shows the leading rooms and
 * the own-room row shows the user's room with its rank.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRankFragmentTest {

    @Test
    public void podiumAndOwnRowFollowGiftsGivenInRooms() throws Exception {
        SignedIn.login("dialog-host@example.com");
        MoreActions.install();
        int mine = Await.ownRoom(730001);
        int other = Await.ownRoom(730002);
        RoomActions.addGift(other, 730001, 730002, 900_000_000L);
        RoomActions.addGift(mine, 730002, 730001, 800_000_000L);
        // Gifts of two days ago count on the weekly board, not on this daily one.
        RoomActions.addGift(Await.ownRoom(730003), 730001, 730003, 2_000_000_000L, System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        WastorApplication.getInstance().setLoginUid(730001);
        WastorApplication.getInstance().setToken("token-730001");

        WastorMainActivity host = Robolectric.buildActivity(WastorMainActivity.class).setup().get();
        RoomRankFragment rank = RoomRankFragment.Companion.newInstance(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rank).commitNow();
        RankFragmentBinding2 shown = rank.viewBinding;
        String myName = RoomActions.ROOMS.get(mine).name;
        Await.until(() -> myName.contentEquals(shown.layoutSelf.wastorTvRoomName.getText()));
        Await.until(() -> RoomActions.ROOMS.get(other).name.contentEquals(shown.tvFirstName.getText()));
        assertEquals(myName, shown.tvSecondName.getText().toString());
        assertEquals(StringFormatter.formatRank(2), shown.layoutSelf.wastorTvRanking.getText().toString());
    }
}
