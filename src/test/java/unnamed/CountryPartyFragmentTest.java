package unnamed;

import static org.junit.Assert.assertEquals;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.stream.Collectors;

import backend.RoomActions;
import backend.StartActions;

/**
 * Rooms of one country: the party tab's Country page lists the rooms of the users of the user's own country, and
 * not those of users who chose none.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class CountryPartyFragmentTest {

    @Test
    public void countryPageListsTheRoomsOfTheUsersCountry() throws Exception {
        RoomActions.register();
        int stranger = SignedIn.login("home-country-none@example.com");
        RoomManager.getInstance().refreshUserProfile();
        Await.until(() -> RoomActions.ROOMS.values().stream().anyMatch(r -> r.owner == stranger));
        // The Country page of a user who chose no country has no rooms: it shows its words.
        Intent strangers = new Intent(WastorApplication.getInstance(), WastorMainActivity.class).putExtra("jump", 0);
        WastorMainActivity strangersHome = Robolectric.buildActivity(WastorMainActivity.class, strangers).setup().get();
        PartySquareFragment2 square = Await.find(strangersHome.getSupportFragmentManager(), PartySquareFragment2.class);
        Await.until(() -> square.getView() != null);
        Await.touch(((TabLayout) square.requireView().findViewById(R.id.wastor_tabLayout)).getTabAt(3).view);
        String noRooms = ResourceUtils.getString(R.string.wastor_country_party_no_data);
        Await.until(() -> SignedIn.withText(square.requireView(), noRooms) != null
                && Await.wholeInWindow(SignedIn.withText(square.requireView(), noRooms))); // once the page has slid in
        // The words sit in the middle of the page's width (give or take the grid's spacing), not of one grid column.
        View words = SignedIn.withText(square.requireView(), noRooms);
        View page = Await.find(square.getChildFragmentManager(), CountryPartyFragment.class).requireView()
                .findViewById(R.id.wastor_fragment_square_recycler_view);
        int[] wordsAt = new int[2];
        int[] pageAt = new int[2];
        words.getLocationInWindow(wordsAt);
        page.getLocationInWindow(pageAt);
        assertEquals(pageAt[0] + page.getWidth() / 2f, wordsAt[0] + words.getWidth() / 2f, page.getWidth() / 40f);
        strangersHome.finish();
        int me = SignedIn.login("home-country@example.com");
        StartActions.ACCOUNTS.get("home-country@example.com").country = "EG"; // as the new-user country step (user.setCountry) leaves it
        RoomManager.getInstance().refreshUserProfile();
        Await.until(() -> RoomActions.ROOMS.values().stream().anyMatch(r -> r.owner == me));
        RoomActions.Room room = RoomActions.ROOMS.values().stream().filter(r -> r.owner == me).findFirst().get();

        Intent intent = new Intent(WastorApplication.getInstance(), WastorMainActivity.class).putExtra("jump", 0);
        WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        PartySquareFragment2 party = Await.find(home.getSupportFragmentManager(), PartySquareFragment2.class);
        Await.until(() -> party.getView() != null);
        TabLayout tabs = party.requireView().findViewById(R.id.wastor_tabLayout);
        tabs.getTabAt(3).view.performClick();
        Await.until(() -> Await.find(party.getChildFragmentManager(), CountryPartyFragment.class) != null
                && Await.find(party.getChildFragmentManager(), CountryPartyFragment.class).getView() != null);
        RecyclerView list = Await.find(party.getChildFragmentManager(), CountryPartyFragment.class).requireView()
                .findViewById(R.id.wastor_fragment_square_recycler_view);
        Await.until(() -> ((PartyListAdapter) list.getAdapter()).getData().size() > 0);
        List<Integer> shown = ((PartyListAdapter) list.getAdapter()).getData().stream().map(PartyListItem::getRid).collect(Collectors.toList());
        assertEquals(List.of(room.rid), shown);
    }

    /** Paging: with an activity entry on top of the first page, the user's drag to the list's end brings every room of the country, each once. */
    @Test
    public void countryPageBringsEveryRoomOnceOnItsNextPage() throws Exception {
        RoomActions.register();
        List<Integer> rids = new java.util.ArrayList<>();
        for (int i = 0; i < 21; i++) {
            StartActions.Account owner = StartActions.register("home-country-paged-" + i + "@example.com", "");
            owner.country = "KE";
            rids.add(Await.ownRoom(owner.uid));
        }
        StartActions.ACT_ENTRIES.add(java.util.Map.of("isAct", true, "list", List.of(java.util.Map.of("rid", rids.get(0), "talk_topic", "Quiz hall"))));
        try {
            dragToTheEnd(countryTab("home-country-paged@example.com", "KE"), rids);
        } finally {
            StartActions.ACT_ENTRIES.clear();
        }
    }

    /** The Country page loaded again (away to the Activity tab and back) with as many rooms as at its last ask still asks for its next page, where the rooms made meanwhile come in, each once. */
    @Test
    public void countryPageLoadedAgainBringsTheRoomsMadeMeanwhile() throws Exception {
        RoomActions.register();
        List<StartActions.Account> owners = new java.util.ArrayList<>();
        List<Integer> rids = new java.util.ArrayList<>();
        for (int i = 0; i < 23; i++) {
            owners.add(StartActions.register("home-country-again-" + i + "@example.com", ""));
            owners.get(i).country = i < 20 ? "UG" : ""; // the last 3 rooms come to the country once its page has shown the 20
            rids.add(Await.ownRoom(owners.get(i).uid));
        }
        PartySquareFragment2 party = countryTab("home-country-again@example.com", "UG");
        dragToTheEnd(party, rids.subList(0, 20));
        owners.subList(20, 23).forEach(owner -> owner.country = "UG");
        TabLayout tabs = party.requireView().findViewById(R.id.wastor_tabLayout);
        Await.touch(tabs.getTabAt(2).view);
        Await.until(() -> Await.find(party.getChildFragmentManager(), WastorPartyActivityFragment.class) != null
                && Await.find(party.getChildFragmentManager(), WastorPartyActivityFragment.class).isResumed());
        Await.touch(tabs.getTabAt(3).view);
        dragToTheEnd(party, rids);
    }

    /** The home screen of the account, of the country, on the party square's Country page (touched), once it lists rooms. */
    private static PartySquareFragment2 countryTab(String account, String country) throws Exception {
        SignedIn.login(account);
        StartActions.ACCOUNTS.get(account).country = country;
        Intent intent = new Intent(WastorApplication.getInstance(), WastorMainActivity.class).putExtra("jump", 0);
        WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        PartySquareFragment2 party = Await.find(home.getSupportFragmentManager(), PartySquareFragment2.class);
        Await.until(() -> party.getView() != null);
        Await.touch(((TabLayout) party.requireView().findViewById(R.id.wastor_tabLayout)).getTabAt(3).view);
        Await.until(() -> list(party) != null && ((PartyListAdapter) list(party).getAdapter()).getData().size() > 1);
        return party;
    }

    /** The user drags the Country page's list up to its end, where the next page comes in, till it holds the rooms: each once. */
    private static void dragToTheEnd(PartySquareFragment2 party, List<Integer> rids) {
        Await.dragUntil(list(party), () -> shown(list(party)).containsAll(rids) && !list(party).canScrollVertically(1));
        assertEquals(shown(list(party)).toString(), new java.util.HashSet<>(shown(list(party))).size(), shown(list(party)).size());
    }

    /** The Country page's list, once the page has its view. */
    private static RecyclerView list(PartySquareFragment2 party) {
        CountryPartyFragment page = Await.find(party.getChildFragmentManager(), CountryPartyFragment.class);
        return page == null || page.getView() == null ? null : page.requireView().findViewById(R.id.wastor_fragment_square_recycler_view);
    }

    /** The rooms the Country page's list holds (its activity entries left out). */
    private static List<Integer> shown(RecyclerView list) {
        return ((PartyListAdapter) list.getAdapter()).getData().stream().filter(r -> !r.isAct()).map(PartyListItem::getRid).collect(Collectors.toList());
    }
}
