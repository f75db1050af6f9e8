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

import java.util.Collections;
import java.util.LinkedHashSet;

import backend.MoreActions;
import backend.RoomActions;
import backend.StartActions;

/**
 * Friends currently in rooms (jobs B.8, B.4): the party square shows the followed user who is in a room, its entry opens
 * the dialog listing him (room.getPushInfoList) in a row across its window, and a tap enters his room.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsInRoomDialogTest {

    @Test
    public void partySquareListsFollowedFriendInRoomAndEntersIt() throws Exception {
        int friend = SignedIn.login("home-inroom-friend@example.com");
        StartActions.ACCOUNTS.get("home-inroom-friend@example.com").nick = "Robin Vale";
        int rid = Await.ownRoom(friend);
        RoomActions.ROOMS.get(rid).members.add(friend);
        int me = SignedIn.login("home-inroom-me@example.com");
        MoreActions.FOLLOWS.computeIfAbsent(me, k -> Collections.synchronizedSet(new LinkedHashSet<>())).add(friend);

        Intent intent = new Intent(WastorApplication.getInstance(), WastorMainActivity.class).putExtra("jump", 0);
        WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        PartySquareFragment[] square = new PartySquareFragment[1];
        Await.until(() -> (square[0] = Await.find(home.getSupportFragmentManager(), PartySquareFragment.class)) != null
                && square[0].getView() != null && square[0].requireView().findViewById(R.id.wastor_rl_friends_in_room) != null
                && square[0].requireView().findViewById(R.id.wastor_rl_friends_in_room).getVisibility() == View.VISIBLE);
        View entry = square[0].requireView().findViewById(R.id.wastor_rl_friends_in_room);
        assertEquals("Robin Vale", ((TextView) entry.findViewById(R.id.wastor_tv_focus_user)).getText().toString());

        entry.performClick();
        FriendsInRoomDialog[] dialog = new FriendsInRoomDialog[1];
        Await.until(() -> (dialog[0] = Await.find(square[0].getChildFragmentManager(), FriendsInRoomDialog.class)) != null
                && dialog[0].adapter != null && dialog[0].adapter.getItemCount() == 1);
        Await.until(() -> dialog[0].friendsList.getChildCount() == 1);
        View row = dialog[0].friendsList.getChildAt(0);
        assertEquals("Robin Vale", ((TextView) row.findViewById(R.id.wastor_tv_nick_name)).getText().toString());
        // Laid out in the dialog's own window, which BaseDialogFragment makes 82% of the screen wide: the row spans it.
        assertTrue(Await.wholeInWindow(row));
        assertEquals((int) (row.getResources().getDisplayMetrics().widthPixels * 0.82D), row.getWidth());

        row.performClick();
        Await.roomScreenOpened(rid);
    }
}
