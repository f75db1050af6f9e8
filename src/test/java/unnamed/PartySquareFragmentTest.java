package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;
import com.torlarex.wpty.widgets.WastorScrollVerticalBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import backend.MoreActions;
import backend.RoomActions;
import backend.StartActions;

/**
 * Party square: the room-type tabs come from room.getTabConfigV1, one tab and one room-list
 * page for each configured room type; the rank strip shows the top room of room.getTop3RankData; a tap on the CP or family
 * rank block opens its rank page. With a followed friend in
 * a room and a banner, the friend, the banner and the turning rank strip show above the room list, whose rooms lie inside
 * the window of a phone; a tap on one enters it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PartySquareFragmentTest {

    @Test
    public void showsTheConfiguredRoomTypeTabs() throws Exception {
        int friend = SignedIn.login("home-square-friend@example.com");
        StartActions.ACCOUNTS.get("home-square-friend@example.com").nick = "Kavyalakshmi Padmanabhan Patel";
        int rid = Await.ownRoom(friend);
        RoomActions.ROOMS.values().removeIf(room -> room.rid != rid);
        RoomActions.ROOMS.get(rid).members.add(friend);
        int me = SignedIn.login("home-square-tabs@example.com");
        MoreActions.FOLLOWS.computeIfAbsent(me, k -> Collections.synchronizedSet(new LinkedHashSet<>())).add(friend);
        BackendStandIn.STORE.put("roomTabs", List.of(Map.of("name", "Hot", "type", 1, "eventId", 617),
                Map.of("name", "Games", "type", 2, "eventId", 618)));
        BackendStandIn.STORE.put("banners", List.of(Map.of("type", 8, "title", "Weekend party", "imageUrl", "")));
        try {
            PartySquareFragment square = homeSquare();
            TabLayout tabs = square.requireView().findViewById(R.id.wastor_tabLayout);
            Await.until(() -> tabs.getTabCount() == 2 && SignedIn.texts(tabs).equals(List.of("Hot", "Games")));
            ViewPager2 pages = square.requireView().findViewById(R.id.wastor_viewPager);
            assertEquals(2, pages.getAdapter().getItemCount());
            // The Hot page's room, under the rank strip, the friend in his room and the tabs, shows whole inside the window
            // (until the page has come, the list's only row is its hidden empty row).
            RecyclerView rooms = square.requireView().findViewById(R.id.wastor_fragment_square_recycler_view);
            Await.until(() -> rooms.getChildCount() > 0 && SignedIn.texts(rooms.getChildAt(0)).contains("Kavyalakshmi Padmanabhan Patel")
                    && square.requireView().findViewById(R.id.wastor_rl_friends_in_room) != null
                    && square.requireView().findViewById(R.id.wastor_rl_friends_in_room).getVisibility() == View.VISIBLE
                    && square.requireView().findViewById(R.id.wastor_bannerView).getVisibility() == View.VISIBLE);
            assertTrue(Await.wholeInWindow(rooms.getChildAt(0)));
            // The friend's entry holds its words, each on one line: the friend's long name ends in an ellipsis, "Convening" is whole.
            for (int words : new int[] {R.id.wastor_tv_focus_user, R.id.wastor_tv_in_room}) {
                TextView text = square.requireView().findViewById(words);
                assertTrue(Await.wholeInWindow(text) && text.getLineCount() == 1);
                assertEquals(words == R.id.wastor_tv_focus_user, text.getLayout().getEllipsisCount(0) > 0);
            }
            // With the banner showing too, the friend's entry, the banner and the rank strip lie whole in the window; the strip turns.
            WastorScrollVerticalBanner strip = square.requireView().findViewById(R.id.wastor_rankLayout);
            for (int whole : new int[] {R.id.wastor_rl_friends_in_room, R.id.wastor_bannerView, R.id.wastor_rankLayout}) {
                assertTrue(Await.wholeInWindow(square.requireView().findViewById(whole)));
            }
            int shown = strip.getCurrentIndex();
            Await.until(() -> strip.getCurrentIndex() != shown);
            // An earlier test's debounce stamp would swallow the tap; a tap while the list rebinds is dropped, and the user taps again.
            ClickDebouncer.lastClickTime = 0;
            Await.retried(() -> rooms.getChildAt(0).performClick(),
                    () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            ClickDebouncer.lastClickTime = 0;
            Await.roomScreenOpened(rid);
        } finally {
            BackendStandIn.STORE.remove("roomTabs");
            BackendStandIn.STORE.remove("banners");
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

    @Test
    public void cpAndFamilyRankBlocksOpenTheirRankPages() throws Exception {
        SignedIn.login("home-square-ranks@example.com");
        PartySquareFragment square = homeSquare();
        Await.touch(square.requireView(), square.getString(R.string.wastor_cpRank));
        assertEquals(WastorConstants.cpRankUrl, Await.started(WastorWebViewActivity.class).getStringExtra("base_webview_url"));
        Await.touch(square.requireView(), square.getString(R.string.wastor_family));
        assertEquals(WastorConstants.familyRankUrl, Await.started(WastorWebViewActivity.class).getStringExtra("base_webview_url"));
    }

    /** A turn to another room-type tab, its list at the top, leaves pull-to-refresh on. */
    @Test
    public void pullToRefreshStaysOnAfterTurningToAnotherTab() throws Exception {
        SignedIn.login("home-square-refresh@example.com");
        BackendStandIn.STORE.put("roomTabs", List.of(Map.of("name", "Hot", "type", 1, "eventId", 617),
                Map.of("name", "Games", "type", 2, "eventId", 618)));
        try {
            PartySquareFragment square = homeSquare();
            TabLayout tabs = square.requireView().findViewById(R.id.wastor_tabLayout);
            Await.until(() -> tabs.getTabCount() == 2);
            View refresh = square.requireView().findViewById(R.id.wastor_swiperefreshlayout);
            Await.until(refresh::isEnabled);
            Await.touch(tabs, "Games");
            ViewPager2 pages = square.requireView().findViewById(R.id.wastor_viewPager);
            Await.until(() -> pages.getCurrentItem() == 1);
            assertTrue(refresh.isEnabled());
        } finally {
            BackendStandIn.STORE.remove("roomTabs");
        }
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
