package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.main.WastorMainActivity;
import com.torlarex.wpty.widgets.WastorScrollVerticalBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import backend.RoomActions;
import backend.StartActions;

/**
 * B.4 party square: the room-type tabs come from room.getTabConfigV1, one tab and one room-list
 * page for each configured room type; the rank strip shows the top room of room.getTop3RankData.
 */
@RunWith(RobolectricTestRunner.class)
public class PartySquareFragmentTest {

    @Test
    public void showsTheConfiguredRoomTypeTabs() throws Exception {
        Await.ownRoom(SignedIn.login("home-square-tabs@example.com"));
        BackendStandIn.STORE.put("roomTabs", List.of(Map.of("name", "Hot", "type", 1, "eventId", 617),
                Map.of("name", "Games", "type", 2, "eventId", 618)));
        try {
            PartySquareFragment square = homeSquare();
            TabLayout tabs = square.requireView().findViewById(R.id.wastor_tabLayout);
            Await.until(() -> tabs.getTabCount() == 2 && SignedIn.texts(tabs).equals(List.of("Hot", "Games")));
            ViewPager2 pages = square.requireView().findViewById(R.id.wastor_viewPager);
            assertEquals(2, pages.getAdapter().getItemCount());
            // The Hot page's first room, under the rank strip and the tabs, shows whole inside the window.
            RecyclerView rooms = square.requireView().findViewById(R.id.wastor_fragment_square_recycler_view);
            Await.until(() -> rooms.getChildCount() > 0);
            assertTrue(Await.wholeInWindow(rooms.getChildAt(0)));
        } finally {
            BackendStandIn.STORE.remove("roomTabs");
        }
    }

    @Test
    public void rankStripShowsTheRoomWithTheMostCharm() throws Exception {
        int host = SignedIn.login("home-square-rank-host@example.com");
        StartActions.ACCOUNTS.get("home-square-rank-host@example.com").avatar = "rank-host.png";
        RoomActions.ROOMS.get(Await.ownRoom(host)).charm.put(host, 1_000_000_000L);
        WastorScrollVerticalBanner strip = homeSquare().requireView().findViewById(R.id.wastor_rankLayout);
        Await.until(() -> strip.getCurrentRankType() == 2);
        assertEquals("rank-host.png", strip.getCurrentItem().firstImgUrl);
    }

    /** The home screen on its party square tab; its square fragment once shown. */
    private static PartySquareFragment homeSquare() {
        Intent intent = new Intent(WastorApplication.getInstance(), WastorMainActivity.class).putExtra("jump", 0);
        WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        PartySquareFragment[] square = new PartySquareFragment[1];
        Await.until(() -> (square[0] = Await.find(home.getSupportFragmentManager(), PartySquareFragment.class)) != null
                && square[0].getView() != null);
        return square[0];
    }
}
