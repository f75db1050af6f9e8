/*
 * Runs the activity room list end to end under Robolectric in a 360x740dp xxhdpi window. Each test
 * puts activity maps into BackendStandIn.STORE, then openFromCountryEntry opens the home screen,
 * picks the party page's fourth tab, waits until the Country list holds an activity entry, taps
 * that entry and builds the room list from the intent the tap started. The tests then check row
 * content, that rows lie whole in the window, joining a room, and paging. StartActions.ACT_ENTRIES
 * holds the activity entry only until the Country list has shown it.
 */
package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;
import backend.StartActions;

import com.google.android.material.tabs.TabLayout;
import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.ActListResponse;
import unnamed.CountryPartyFragment;
import unnamed.PartyListAdapter;
import unnamed.PartySquareFragment2;
import unnamed.PartyListItem;

/**
 * Activity room list: the party tab's Country list carries the activity entry, whose tap opens the rooms running an
 * activity, from the stand-in; a tap enters the activity's room.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorActivityMainActivityTest {

    @Test
    public void listsActivityRoomsAndEntersOne() throws Exception {
        SignedIn.login("home-activity@example.com");
        List<Object> activities = new ArrayList<>();
        // The test treats state 2 as running and state 0 as announced: the running row shows a
        // join button and the announced row shows the enter-name view.
        activities.add(Map.of("activityId", 1, "roomId", 100201, "state", 2, "roomName", "Quiz hall", "gameModeName", "Quiz"));
        activities.add(Map.of("activityId", 2, "roomId", 100202, "state", 0, "roomName", "Song hall", "gameModeName", "Sing"));
        WastorActivityMainActivity activity = openFromCountryEntry(activities);
        // The adapter count is awaited before any child view because the adapter can hold both
        // items before the RecyclerView has laid out its rows.
        Await.until(() -> activity.adapter.getItemCount() == 2);
        RecyclerView list = activity.roomList;
        // Both rows, and the running activity's join button, show whole inside the window.
        Await.until(() -> list.getChildCount() == 2);
        assertTrue(Await.wholeInWindow(list.getChildAt(0)) && Await.wholeInWindow(list.getChildAt(1)));
        // Child 0 is the state-2 map, which the room-name assertion below confirms by reading
        // "Quiz hall".
        View running = list.getChildAt(0);
        assertTrue(Await.wholeInWindow(running.findViewById(R.id.wastor_tv_join_room)));
        assertEquals("Quiz hall", ((TextView) running.findViewById(R.id.wastor_tv_room_name)).getText().toString());
        assertEquals(View.VISIBLE, running.findViewById(R.id.wastor_tv_join_room).getVisibility());
        View announced = list.getChildAt(1);
        assertEquals(View.VISIBLE, announced.findViewById(R.id.wastor_tv_enter_name).getVisibility());

        // Joining the running row must open the room screen for that map's roomId, 100201.
        running.findViewById(R.id.wastor_tv_join_room).performClick();
        Await.roomScreenOpened(100201);
    }

    /** An ended activity (state 3) is listed like the others, with no state label. */
    @Test
    public void listsAnEndedActivity() throws Exception {
        SignedIn.login("home-activity-ended@example.com");
        List<Object> activities = new ArrayList<>();
        // Only the ended activity is stored, so the list is expected to lay out exactly one row.
        activities.add(Map.of("activityId", 5, "roomId", 100201, "state", 3, "roomName", "Ended hall", "gameModeName", "Quiz"));
        WastorActivityMainActivity activity = openFromCountryEntry(activities);
        Await.until(() -> activity.roomList.getChildCount() == 1);
        View ended = activity.roomList.getChildAt(0);
        assertEquals("Ended hall", ((TextView) ended.findViewById(R.id.wastor_tv_room_name)).getText().toString());
        // The state label view is present in the row but its text is empty.
        assertEquals("", ((TextView) ended.findViewById(R.id.wastor_tv_avtivity_state)).getText().toString());
    }

    /** Paged: 26 activities, 10 a page; the user's drags to the list's end bring the rest, each activity once. */
    @Test
    public void dragToTheEndBringsEveryActivity() throws Exception {
        SignedIn.login("home-activity-paged@example.com");
        List<Object> activities = new ArrayList<>();
        for (int i = 0; i < 26; i++) {
            // Every map has a distinct activityId, 300 to 325, and they all share one roomId, so
            // the uniqueness checks below key on activityId rather than on the room.
            activities.add(Map.of("activityId", 300 + i, "roomId", 100201, "state", 2, "roomName", "Hall " + i, "gameModeName", "Quiz"));
        }
        WastorActivityMainActivity activity = openFromCountryEntry(activities);
        // The first load stops at one page of 10 items.
        Await.until(() -> activity.adapter.getData().size() == 10);
        // Drags repeat until all 26 are held: pages of 10, 10 and 6, which is three loads in all.
        Await.dragUntil(activity.roomList, () -> activity.adapter.getData().size() >= 26);
        List<Integer> shown = new ArrayList<>();
        // The adapter's data items are ActListResponse.ActItem, so each one is cast to that type
        // to read its id.
        activity.adapter.getData().forEach(act -> shown.add(((ActListResponse.ActItem) act).getActivityId()));
        // Together the two checks require 26 distinct ids in exactly 26 items. A page appended
        // twice makes the list longer than 26, and a repeat that replaces a missing item leaves
        // fewer than 26 distinct ids. The id list is the failure message.
        assertEquals(shown.toString(), 26, new HashSet<>(shown).size());
        assertEquals(shown.toString(), 26, shown.size());
    }

    /** The activity room list with these activities in the stand-in, opened by the Country list's activity entry. */
    private static WastorActivityMainActivity openFromCountryEntry(List<Object> activities) {
        // The activity room list that opens later reads its activities from this store key.
        BackendStandIn.STORE.put("activities", activities);
        // One entry flagged isAct with a single room, 100201, gives the Country list an activity
        // row for the wait below.
        StartActions.ACT_ENTRIES.add(Map.of("isAct", true, "list", List.of(Map.of("rid", 100201, "talk_topic", "Quiz hall"))));

        // setup() runs the home screen through create, start and resume. The party page is then
        // looked up in its fragment manager.
        Intent home = new Intent(WastorApplication.getInstance(), WastorMainActivity.class).putExtra("jump", 0);
        PartySquareFragment2 party = Await.find(Robolectric.buildActivity(WastorMainActivity.class, home).setup().get()
                .getSupportFragmentManager(), PartySquareFragment2.class);
        // The tab layout lives in the party fragment's view, which is null until the fragment has
        // created it.
        Await.until(() -> party.getView() != null);
        ((TabLayout) party.requireView().findViewById(R.id.wastor_tabLayout)).getTabAt(3).view.performClick();
        // A one-slot array lets the polling lambda hand the found list out, since a lambda can
        // only capture effectively final locals.
        RecyclerView[] country = new RecyclerView[1];
        Await.until(() -> {
            CountryPartyFragment page = Await.find(party.getChildFragmentManager(), CountryPartyFragment.class);
            // On early polls the Country page or its view may not exist yet. A null result simply
            // keeps the poll going.
            country[0] = page == null || page.getView() == null ? null : page.requireView().findViewById(R.id.wastor_fragment_square_recycler_view);
            // The poll waits for an isAct item rather than for any rows, because rows without the
            // activity entry can arrive first.
            return country[0] != null && ((PartyListAdapter) country[0].getAdapter()).getData().stream().anyMatch(PartyListItem::isAct);
        });
        // The static entry list is emptied once it has been seen, so code that runs later does not
        // receive it again.
        StartActions.ACT_ENTRIES.clear();
        // The activity entry, first in the Country list as the window lays it out, shows whole inside the window.
        Await.until(() -> country[0].findViewHolderForAdapterPosition(0) != null);
        View entry = country[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wastor_view);
        assertTrue(Await.wholeInWindow(entry));
        entry.performClick();
        // The intent the tap started carries the extras, so building the room list from it opens
        // the list as a real tap would.
        Intent opened = Await.started(WastorActivityMainActivity.class);
        return Robolectric.buildActivity(WastorActivityMainActivity.class, opened).setup().get();
    }
}
