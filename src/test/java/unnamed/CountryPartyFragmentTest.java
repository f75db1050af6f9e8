package unnamed;

import static org.junit.Assert.assertEquals;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.RoomActions;
import backend.StartActions;

/** Rooms of one country (B.7): the rooms of the users who chose that country, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CountryPartyFragmentTest {

    @Test
    public void listsRoomsOfTheCountry() throws Exception {
        RoomActions.register();
        SignedIn.login("home-country@example.com");
        StartActions.Account owner = StartActions.ACCOUNTS.get("home-country@example.com");
        owner.country = "EG"; // as the new-user country step (user.setCountry) leaves it
        RoomManager.getInstance().refreshUserProfile();
        Await.until(() -> RoomActions.ROOMS.values().stream().anyMatch(r -> r.owner == owner.uid));
        RoomActions.Room room = RoomActions.ROOMS.values().stream().filter(r -> r.owner == owner.uid).findFirst().get();

        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class).setup().get();
        CountryPartyFragment fragment = CountryPartyFragment.Companion.newInstance("EG", true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.wastor_fragment_square_recycler_view);
        Await.until(() -> ((PartyListAdapter) list.getAdapter()).getData().size() > 0);
        assertEquals(room.rid, ((PartyListAdapter) list.getAdapter()).getData().get(0).getRid());
    }
}
