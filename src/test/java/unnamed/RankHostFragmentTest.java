package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wparty.kroom.ui.view.WastorRoomUserQueueView;

import backend.RoomActions;
import backend.StartActions;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Online users and the user card in room: the room screen's user-queue strip counts the members online, and the room's
 * user list (opened from the strip, its window the screen's width and 540dp high) lists them by name; a tap on a member
 * opens their user card with their profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class RankHostFragmentTest {

    /** The text view showing this text on the list's page of the given kind, as the list shows it unscrolled, or null. */
    private static View onPage(Fragment list, Class<? extends Fragment> page, String text) {
        if (!list.isAdded()) {
            return null;
        }
        for (Fragment shown : list.getChildFragmentManager().getFragments()) {
            if (page.isInstance(shown) && shown.getView() != null) {
                return SignedIn.withText(shown.getView(), text);
            }
        }
        return null;
    }

    @Test
    public void onlineTabListsTheMembersAndATapOpensTheirUserCard() throws Exception {
        int guest = SignedIn.login("g-online-guest");
        StartActions.ACCOUNTS.get("g-online-guest").nick = "Olive";
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-online-host");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        RoomActions.enter(room.rid, guest);
        // The room's online users, as the room server tells the room when one joins (12001), fill the strip.
        WastorRoomUserQueueView strip = screen.findViewById(R.id.kroom_frag_user_queue);
        Await.until(() -> "2".equals(strip.countView.getText().toString()) && strip.queueItems.size() == 2);

        ClickDebouncer.lastClickTime = 0; // another test's tap stamp (each test's clock restarts) would swallow this one
        strip.performClick();
        ShadowLooper.idleMainLooper();
        RankHostFragment list = (RankHostFragment) screen.getSupportFragmentManager().findFragmentByTag("user");
        Await.until(() -> onPage(list, RoomOnlineUsersFragment.class, "Olive") != null);
        View window = list.getDialog().getWindow().getDecorView();
        assertEquals(window.getResources().getDisplayMetrics().widthPixels, window.getWidth());
        assertEquals(DensityUtils.dp2px(540f), window.getHeight());

        View row = onPage(list, RoomOnlineUsersFragment.class, "Olive");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Await.touch(row); // the member's row lies whole in the window, no swipe needed
        Await.until(() -> {
            UserInfoFragment card = KRoomPresenter.getInstance().userCardFragment;
            return card != null && card.getView() != null && SignedIn.withText(card.getView(), "Olive") != null;
        });
        KRoomPresenter.getInstance().releaseUserCard();
        RoomActions.leave(room.rid, guest);
        Await.leaveRoom();
    }

    /** Contribution rank: after gifts, the strip's giving-rank tab shows the top three givers by name, and no empty text. */
    @Test
    public void givingRankTabShowsTheTopThreeGivers() throws Exception {
        String[] names = {"Gail", "Gus", "Gwen"};
        int[] givers = new int[3];
        for (int i = 0; i < 3; i++) {
            givers[i] = SignedIn.login("g-rank-giver" + i);
            StartActions.ACCOUNTS.get("g-rank-giver" + i).nick = names[i];
        }
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-rank-host");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        for (int i = 0; i < 3; i++) {
            RoomActions.addGift(rid, givers[i], RoomActions.ROOMS.get(rid).owner, 300 - 100 * i);
        }

        ClickDebouncer.lastClickTime = 0;
        screen.findViewById(R.id.kroom_frag_user_queue).performClick();
        ShadowLooper.idleMainLooper();
        RankHostFragment list = (RankHostFragment) screen.getSupportFragmentManager().findFragmentByTag("user");
        // The dialog shows (its first page resumed) before the tab is tapped, as a user sees it.
        Await.until(() -> list.getView() != null && Await.find(list.getChildFragmentManager(), RoomOnlineUsersFragment.class) != null
                && Await.find(list.getChildFragmentManager(), RoomOnlineUsersFragment.class).isResumed());
        TabLayout tabs = list.requireView().findViewById(R.id.wastor_tabLayout);
        Await.retried(() -> {
            tabs.getTabAt(0).view.performClick();
            tabs.getTabAt(1).view.performClick();
        }, () -> {
            RankInUserFragment rank = Await.find(list.getChildFragmentManager(), RankInUserFragment.class);
            if (rank == null || rank.getView() == null) {
                return false;
            }
            Await.row(rank.requireView().findViewById(R.id.wastor_recyclerview), 0); // the top three's row, laid out
            List<String> shown = SignedIn.texts(rank.requireView());
            return shown.containsAll(Arrays.asList(names)) && !shown.contains(screen.getString(R.string.wastor_room_rank_empty));
        });
        list.dismiss();
        Await.leaveRoom();
    }
}
