package unnamed;

import com.miller.parties.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wparty.rank.ui.activity.WastorRankIngMainActivity;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.MoreActions;
import backend.RoomActions;

/**
 * Room ranking page, the ranking screen's rooms tab: rooms rank by the worth of the gifts given in them today (the daily board); the
 * podium shows the leading rooms, the list under it the next ones, and the own-room row the user's room with its rank, all inside the window
 * of a phone; a tap on the own room enters it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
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
        // Ranks 3 to 5: the third on the podium, the fourth and fifth in the list.
        for (int uid = 730004; uid <= 730006; uid++) {
            RoomActions.addGift(Await.ownRoom(uid), 730001, uid, 700_000_000L - uid);
        }
        WastorApplication.getInstance().setLoginUid(730001);
        WastorApplication.getInstance().setToken("token-730001");

        WastorRankIngMainActivity screen = Robolectric.buildActivity(WastorRankIngMainActivity.class).setup().get();
        TabLayout kinds = screen.findViewById(R.id.wastor_tabLayout);
        Await.until(() -> kinds.getTabCount() > 2);
        kinds.getTabAt(2).view.performClick();
        RoomRankFragment[] rank = new RoomRankFragment[1];
        Await.until(() -> (rank[0] = Await.find(screen.getSupportFragmentManager(), RoomRankFragment.class)) != null && rank[0].getView() != null);
        RoomRankFragmentBinding shown = rank[0].viewBinding;
        String myName = RoomActions.ROOMS.get(mine).name;
        Await.until(() -> myName.contentEquals(shown.layoutSelf.wastorTvRoomName.getText()));
        Await.until(() -> RoomActions.ROOMS.get(other).name.contentEquals(shown.tvFirstName.getText()) && shown.recycler.getChildCount() >= 2);
        assertEquals(myName, shown.tvSecondName.getText().toString());
        assertEquals(StringFormatter.formatRank(2), shown.layoutSelf.wastorTvRanking.getText().toString());
        for (View seen : new View[] {shown.ivFirst, shown.tvFirstName, shown.ivSecond, shown.tvSecondName, shown.ivThird, shown.tvThirdName,
                shown.recycler.getChildAt(0), shown.recycler.getChildAt(1), shown.layoutSelf.wastorRoot}) {
            assertTrue(Await.wholeInWindow(seen));
        }

        shown.layoutSelf.wastorIvAvater.performClick();
        Await.roomScreenOpened(mine);
    }
}
