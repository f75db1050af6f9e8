/*
 * Tests the friends-in-room feature on data seeded into the backend's static maps: accounts in
 * StartActions, rooms in RoomActions.ROOMS and follows in MoreActions.FOLLOWS. Each test makes
 * followed users who are members of their own rooms, signs in as the watching user and follows
 * them, then builds the home screen through square(), which waits for the party square's
 * friends-in-room entry to be visible. The first test opens the dialog from that entry, checks its
 * one row's nick and width, and enters the friend's room. The second drags through 23 friends and
 * checks each appears exactly once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import backend.MoreActions;
import backend.RoomActions;
import backend.StartActions;

/**
 * Friends currently in rooms: the party square shows the followed user who is in a room, its entry opens
 * the dialog listing him (room.getPushInfoList) in a row across its window, and a tap enters his room.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsInRoomDialogTest {

    @Test
    public void partySquareListsFollowedFriendInRoomAndEntersIt() throws Exception {
        int friend = SignedIn.login("home-inroom-friend@example.com");
        StartActions.ACCOUNTS.get("home-inroom-friend@example.com").nick = "Robin Vale";
        // The friend gets his own room and is added to its members, which is what places him in a
        // room.
        int rid = Await.ownRoom(friend);
        RoomActions.ROOMS.get(rid).members.add(friend);
        int me = SignedIn.login("home-inroom-me@example.com");
        // computeIfAbsent creates a synchronized, insertion-ordered follow set for the watcher
        // when none exists, then adds the friend to it.
        MoreActions.FOLLOWS.computeIfAbsent(me, k -> Collections.synchronizedSet(new LinkedHashSet<>())).add(friend);

        PartySquareFragment square = square();
        View entry = square.requireView().findViewById(R.id.wastor_rl_friends_in_room);
        assertEquals("Robin Vale", ((TextView) entry.findViewById(R.id.wastor_tv_focus_user)).getText().toString());

        entry.performClick();
        // A one-element array lets the polling lambda store the found dialog, since a captured
        // local must be effectively final.
        FriendsInRoomDialog[] dialog = new FriendsInRoomDialog[1];
        Await.until(() -> (dialog[0] = Await.find(square.getChildFragmentManager(), FriendsInRoomDialog.class)) != null
                && dialog[0].adapter != null && dialog[0].adapter.getItemCount() == 1);
        // The adapter can hold the item before the RecyclerView has laid out a child, so this
        // waits for the row view itself.
        Await.until(() -> dialog[0].friendsList.getChildCount() == 1);
        View row = dialog[0].friendsList.getChildAt(0);
        assertEquals("Robin Vale", ((TextView) row.findViewById(R.id.wastor_tv_nick_name)).getText().toString());
        // Laid out in the dialog's own window, which BaseDialogFragment makes 82% of the screen wide: the row spans it.
        assertTrue(Await.wholeInWindow(row));
        // The row's width must equal 82% of the screen width, truncated by the int cast; for
        // example, a width of 1080 pixels gives (int)(885.6) = 885.
        assertEquals((int) (row.getResources().getDisplayMetrics().widthPixels * 0.82D), row.getWidth());

        row.performClick();
        Await.roomScreenOpened(rid);
    }

    /** 23 followed users each in a room, more than a page: the title says 23, and the drag to the list's end brings the rest, each once. */
    @Test
    public void dragToTheEndListsEveryFriendInRoomOnce() throws Exception {
        StartActions.install();
        Set<Integer> made = new HashSet<>();
        // Registers 23 accounts, each named "Paged Wren i", in a room of its own; made collects
        // their uids for the final comparison.
        for (int i = 1; i <= 23; i++) {
            StartActions.Account friend = StartActions.register("inroom-paged-" + i + "@example.com", null);
            friend.nick = "Paged Wren " + i;
            RoomActions.ROOMS.get(Await.ownRoom(friend.uid)).members.add(friend.uid);
            made.add(friend.uid);
        }
        int me = SignedIn.login("inroom-paged-me@example.com");
        // put replaces any follow set the watcher already had with all 23 uids at once.
        MoreActions.FOLLOWS.put(me, Collections.synchronizedSet(new LinkedHashSet<>(made)));

        PartySquareFragment square = square();
        Await.touch(square.requireView().findViewById(R.id.wastor_rl_friends_in_room));
        FriendsInRoomDialog[] dialog = new FriendsInRoomDialog[1];
        // Waits for at least 20 items, the first load, without requiring the full 23.
        Await.until(() -> (dialog[0] = Await.find(square.getChildFragmentManager(), FriendsInRoomDialog.class)) != null
                && dialog[0].adapter != null && dialog[0].adapter.getItems().size() >= 20);
        // The title must report all 23 even though the adapter may still hold only the first load.
        assertEquals("Friends in room: 23", dialog[0].titleView.getText().toString());
        // Drags the list until the adapter holds at least as many items as there are friends.
        Await.dragUntil(dialog[0].friendsList, () -> dialog[0].adapter.getItems().size() >= made.size());
        List<Integer> shown = new ArrayList<>();
        dialog[0].adapter.getItems().forEach(friend -> shown.add(friend.getUid()));
        // The set comparison proves every friend and no one else is shown; the size check below
        // catches repeats, since a uid listed twice keeps the set equal to made but makes the list
        // longer than 23.
        assertEquals(shown.toString(), made, new HashSet<>(shown));
        assertEquals(shown.toString(), made.size(), shown.size());
    }

    /** The home screen's party square, once its followed-friends-in-room entry shows. */
    private static PartySquareFragment square() {
        Intent intent = new Intent(WastorApplication.getInstance(), WastorMainActivity.class).putExtra("jump", 0);
        WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        PartySquareFragment[] square = new PartySquareFragment[1];
        // The entry is looked up twice: first to see that it exists, then to check that it is
        // VISIBLE.
        Await.until(() -> (square[0] = Await.find(home.getSupportFragmentManager(), PartySquareFragment.class)) != null
                && square[0].getView() != null && square[0].requireView().findViewById(R.id.wastor_rl_friends_in_room) != null
                && square[0].requireView().findViewById(R.id.wastor_rl_friends_in_room).getVisibility() == View.VISIBLE);
        return square[0];
    }
}
