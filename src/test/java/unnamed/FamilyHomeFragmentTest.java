package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorFamilyMainActivity;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.MoreActions;
import backend.RoomActions;

/**
 * Family rooms and month tops: the family home lists the rooms that the family's members own, and its sign-in
 * board opens the board's list. Family home: a guest joins from it, then signs in; the head opens the family rank,
 * the records and the notice editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class FamilyHomeFragmentTest {

    @Test
    public void homeListsTheRoomsOfItsMembers() {
        MoreActions.install();
        int head = 402001;
        int rid = Await.ownRoom(head);
        MoreActions.Family family = Await.createFamily(head, "Harbor Lights", "HBR");

        WastorFamilyMainActivity home = Robolectric.buildActivity(WastorFamilyMainActivity.class).setup().get();
        Await.until(() -> home.homeFragment != null && home.homeFragment.roomAdapter != null
                && home.homeFragment.roomAdapter.getItemCount() == 1);
        FamilyRoomResponse.FamilyRoomItem room = (FamilyRoomResponse.FamilyRoomItem) home.homeFragment.roomAdapter.getItem(0);
        assertEquals(rid, room.getRid());
        RecyclerView rooms = home.homeFragment.roomRecyclerView;
        // The room's row, under the family screen's header and the page's titles, shows whole inside the window.
        Await.until(() -> rooms.getChildCount() > 0);
        assertTrue(Await.wholeInWindow(rooms.getChildAt(0)));
        // The members' avatar list is only as tall as its row; the room list takes the rest.
        RecyclerView users = home.homeFragment.usersRecyclerView;
        Await.until(() -> users.getChildCount() > 0);
        assertEquals(users.getChildAt(0).getHeight(), users.getHeight());
        assertEquals(RoomActions.ROOMS.get(rid).name,
                ((TextView) rooms.getChildAt(0).findViewById(R.id.wastor_tvRoomName)).getText().toString());
        Await.touch(home.getWindow().getDecorView(), home.getString(R.string.wastor_family_signin_rank));
        assertTrue(Await.started(WastorWebViewActivity.class).getStringExtra("base_webview_url").endsWith("2&fid=" + family.id));
        // The header's "Family rank" and records line open their web pages; the head's notice edit icon opens the editor.
        Await.touch(home.getWindow().getDecorView(), home.getString(R.string.wastor_family_rank));
        assertTrue(Await.started(WastorWebViewActivity.class).getStringExtra("base_webview_url").contains("/familyRank/"));
        Await.touch(home.familyRecordsText);
        assertTrue(Await.started(WastorWebViewActivity.class).getStringExtra("base_webview_url").contains("/familyRecords/"));
        Await.until(home.homeFragment.noticeEditIcon::isShown);
        Await.touch(home.homeFragment.noticeEditIcon);
        Await.until(() -> Await.find(home.homeFragment.getChildFragmentManager(), EditTextDialog.class) != null);
    }

    @Test
    public void guestJoinsThenSignsIn() {
        MoreActions.install();
        int head = 402002;
        int guest = 402003;
        Await.signedIn(head);
        MoreActions.Family family = Await.createFamily(head, "Tide Pool", "TDP");
        Await.signedIn(guest);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorFamilyMainActivity.class).putExtra("extra_family_id", family.id);
        WastorFamilyMainActivity home = Robolectric.buildActivity(WastorFamilyMainActivity.class, intent).setup().get();

        Await.touch(home.getWindow().getDecorView(), home.getString(R.string.wastor_apply_join));
        Await.until(() -> family.members.contains(guest) && home.signinLayout.isShown());
        Await.touch(home.getWindow().getDecorView(), home.getString(R.string.wastor_family_sign_in));
        Await.until(() -> family.signedToday.contains(guest) && home.signinLayout.getVisibility() == View.GONE);
    }
}
