package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import backend.BackendStandIn;
import backend.RoomActions;
import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Room list page per room type: the rooms of the type from the stand-in, each card with its owner's name and its tag; a tap enters the room. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class RoomListFragmentTest {

    @Test
    public void listsRoomsOfTheTypeAndEntersOne() throws Exception {
        StartActions.Account account = StartActions.register("home-roomlist-owner@example.com", "");
        account.nick = "Lofty Lou";
        int owner = account.uid;
        int rid = Await.ownRoom(owner);
        // Only this run's room: rooms that earlier tests left busier would fill the first page.
        RoomActions.ROOMS.values().removeIf(room -> room.rid != rid);
        RoomActions.ROOMS.get(rid).tagUrl = "https://127.0.0.1/tag-hot.png";
        SignedIn.login("home-roomlist@example.com");

        // The home screen's party square lists a page per room type (room.getTabConfigV1); the user taps the second tab.
        BackendStandIn.STORE.put("roomTabs", List.of(Map.of("name", "Hot", "type", 0, "eventId", 617),
                Map.of("name", "Friends", "type", 1, "eventId", 618), Map.of("name", "New", "type", 2, "eventId", 619)));
        PartySquareFragment square = partySquare(3);
        // A room type without rooms: its page shows the no-rooms words, not a blank room card.
        Await.touch(((TabLayout) square.requireView().findViewById(R.id.wastor_tabLayout)).getTabAt(2).view);
        RoomListFragment[] none = new RoomListFragment[1];
        Await.until(() -> (none[0] = page(square, 2)) != null);
        String noRooms = ResourceUtils.getString(R.string.wastor_nodata_hot_room);
        Await.until(() -> SignedIn.withText(none[0].requireView(), noRooms) != null
                && Await.wholeInWindow(SignedIn.withText(none[0].requireView(), noRooms))); // once the page has slid in
        View tab = ((TabLayout) square.requireView().findViewById(R.id.wastor_tabLayout)).getTabAt(1).view;
        assertTrue(Await.wholeInWindow(tab));
        tab.performClick();
        RoomListFragment[] fragment = new RoomListFragment[1];
        Await.until(() -> (fragment[0] = page(square, 1)) != null);
        RecyclerView list = fragment[0].requireView().findViewById(R.id.wastor_fragment_square_recycler_view);
        ItemListAdapter<?> adapter = (ItemListAdapter<?>) list.getAdapter();
        Await.until(() -> position(adapter.getData(), rid) >= 0);
        int position = position(adapter.getData(), rid);

        list.scrollToPosition(adapter.getHeaderLayoutCount() + position);
        Await.until(() -> list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + position) != null);
        View card = list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + position).itemView;
        assertTrue(Await.wholeInWindow(card));
        // The room's tag shows as the card's streamer.
        assertEquals(View.VISIBLE, card.findViewById(R.id.wastor_siv).getVisibility());
        assertEquals("Lofty Lou", ((TextView) card.findViewById(R.id.wastor_nick)).getText().toString());
        card.performClick();
        Await.until(() -> RoomCore.getInstance().getRoomInfo() != null && RoomCore.getInstance().getRoomInfo().getRidValue() == rid);
        ClickDebouncer.lastClickTime = 0; // the tap's debounce stamp would swallow a later test's first tap (each test's clock restarts)
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (room != null && !WastorRoomLiveActivity.class.getName().equals(room.getComponent().getClassName())) {
            room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(WastorRoomLiveActivity.class.getName(), room.getComponent().getClassName());
        BackendStandIn.STORE.remove("roomTabs");
    }

    /** Paging: a room type with more rooms than a page holds; the user's drag to the list's end brings the rest, each room once. */
    @Test
    public void dragToTheEndBringsTheNextPageOfRooms() throws Exception {
        List<Integer> rids = new java.util.ArrayList<>();
        for (int i = 0; i < 23; i++) {
            rids.add(Await.ownRoom(880001 + i));
        }
        RoomActions.ROOMS.values().removeIf(room -> !rids.contains(room.rid));
        SignedIn.login("home-roomlist-paged@example.com");
        RoomActions.ROOMS.values().removeIf(room -> !rids.contains(room.rid));
        BackendStandIn.STORE.put("roomTabs", List.of(Map.of("name", "Hot", "type", 0, "eventId", 617),
                Map.of("name", "Friends", "type", 1, "eventId", 618)));
        try {
            PartySquareFragment square = partySquare(2);
            Await.touch(((TabLayout) square.requireView().findViewById(R.id.wastor_tabLayout)).getTabAt(1).view);
            RoomListFragment[] fragment = new RoomListFragment[1];
            Await.until(() -> (fragment[0] = page(square, 1)) != null);
            RecyclerView list = fragment[0].requireView().findViewById(R.id.wastor_fragment_square_recycler_view);
            ItemListAdapter<?> adapter = (ItemListAdapter<?>) list.getAdapter();
            Await.until(() -> adapter.getData().size() >= 20);
            // The user drags the list up to its end, where the next page comes in.
            Await.dragUntil(list, () -> adapter.getData().size() >= rids.size());
            List<Integer> shown = new java.util.ArrayList<>();
            adapter.getData().forEach(room -> shown.add(((PartyListItem) room).getRid()));
            assertEquals(shown.toString(), new java.util.HashSet<>(rids), new java.util.HashSet<>(shown));
            assertEquals(shown.toString(), rids.size(), shown.size());
        } finally {
            BackendStandIn.STORE.remove("roomTabs");
        }
    }

    /** The room list page of the room type that shows, once laid out. */
    /** The home screen opened on its party square, once the square shows its room-type tabs (room.getTabConfigV1). */
    private static PartySquareFragment partySquare(int tabs) {
        Intent home = new Intent(WastorApplication.getInstance(), WastorMainActivity.class).putExtra("jump", 0);
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class, home).setup().get();
        PartySquareFragment[] square = new PartySquareFragment[1];
        Await.until(() -> (square[0] = Await.find(activity.getSupportFragmentManager(), PartySquareFragment.class)) != null
                && square[0].getView() != null && ((TabLayout) square[0].requireView().findViewById(R.id.wastor_tabLayout)).getTabCount() == tabs);
        return square[0];
    }

    private static RoomListFragment page(PartySquareFragment square, int type) {
        for (Fragment f : square.getChildFragmentManager().getFragments()) {
            if (f instanceof RoomListFragment && f.isResumed() && f.requireArguments().getInt("extra_room_type") == type) {
                return (RoomListFragment) f;
            }
        }
        return null;
    }

    private static int position(List<?> rooms, int rid) {
        for (int i = 0; i < rooms.size(); i++) {
            if (((PartyListItem) rooms.get(i)).getRid() == rid) {
                return i;
            }
        }
        return -1;
    }
}
