/*
 * Robolectric tests that open the main screen with the "jump" extra 0, wait for the party square
 * fragment, switch its tab strip to the third tab and check the activity page's list. Each test
 * seeds the backend's shared in-memory STORE before the screen loads, and clears those keys in a
 * finally block. A test that fails partway therefore leaves no activities behind for the next
 * test. The shown helper reads the list's data straight from its adapters rather than from
 * laid-out rows, so it counts rows that are scrolled off screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import backend.StartActions;

/** Party activities list: the party tab's activity page lists the running activities; a tap enters the room. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorPartyActivityFragmentTest {

    /**
     * Seeds one activity in state 2 that sits in the user's own room, plus one banner, then checks
     * the row shows and that tapping it opens that room.
     */
    @Test
    public void listsActivitiesAndBannersAndEntersRoom() throws Exception {
        StartActions.install();
        // The returned room id is written into the seeded activity, so that the later
        // roomScreenOpened check can tell the tap led to this room.
        int rid = Await.ownRoom(770001);
        BackendStandIn.STORE.put("activities", List.of(Map.of("activityId", 7, "roomId", rid, "state", 2, "name", "Quiz night")));
        BackendStandIn.STORE.put("hotActivities", List.of(Map.of("title", "Spring festival")));
        // STORE is static, so without this try/finally the seeded keys would leak into later tests
        // in the same run.
        try {
            Intent intent = new Intent(WastorApplication.getInstance(), WastorMainActivity.class).putExtra("jump", 0);
            WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
            // One-element arrays let the Await.until lambdas hand back what they found, since a
            // lambda can only capture effectively final locals.
            PartySquareFragment2[] tab = new PartySquareFragment2[1];
            // requireView would throw before the fragment has a view, so the wait needs both a
            // found fragment and a non-null view.
            Await.until(() -> (tab[0] = Await.find(home.getSupportFragmentManager(), PartySquareFragment2.class)) != null && tab[0].getView() != null);
            // The user taps the party tab's third tab (Activity).
            View activityTab = ((TabLayout) tab[0].requireView().findViewById(R.id.wastor_tabLayout)).getTabAt(2).view;
            // The click counts only if the tab lies fully inside the window, where a user's finger
            // could reach it.
            assertTrue(Await.wholeInWindow(activityTab));
            activityTab.performClick();
            WastorPartyActivityFragment[] page = new WastorPartyActivityFragment[1];
            View[] row = new View[1];
            // The page fragment is added under the tab's child fragment manager and fills its list
            // later, so this polls until a row carrying the seeded name exists.
            Await.until(() -> {
                page[0] = Await.find(tab[0].getChildFragmentManager(), WastorPartyActivityFragment.class);
                if (page[0] == null || page[0].getView() == null) {
                    return false;
                }
                RecyclerView list = page[0].requireView().findViewById(R.id.wastor_rv_list);
                row[0] = SignedIn.withText(list, "Quiz night");
                return row[0] != null;
            });

            View item = row[0];
            // withText may return a view nested inside the row, so this climbs to the
            // RecyclerView's direct child, the row view that takes the click.
            while (!(item.getParent() instanceof RecyclerView)) {
                item = (View) item.getParent();
            }
            assertTrue(Await.wholeInWindow(item));
            item.performClick();
            Await.roomScreenOpened(rid);
            // The list's first row (the titles above the activities), laid out by the window, shows whole.
            RecyclerView list = page[0].requireView().findViewById(R.id.wastor_rv_list);
            // Forces a fresh layout pass so child 0 reflects the list as it stands after the room
            // opened.
            list.requestLayout();
            assertTrue(Await.wholeInWindow(list.getChildAt(0)));
        } finally {
            BackendStandIn.STORE.remove("activities");
            BackendStandIn.STORE.remove("hotActivities");
        }
    }

    /** Paging: the activities' next page, asked at the list's end, comes once; leaving the tab and coming back shows each activity once. */
    @Test
    public void nextPageThenTabBackShowsEachActivityOnce() throws Exception {
        StartActions.install();
        int rid = Await.ownRoom(770002);
        List<Map<String, Object>> activities = new java.util.ArrayList<>();
        // This loop creates 25 activities, ids 101 to 125 named "Act 1" to "Act 25", so the list
        // cannot hold them all without a second page.
        for (int i = 1; i <= 25; i++) {
            activities.add(Map.of("activityId", 100 + i, "roomId", rid, "state", 2, "name", "Act " + i));
        }
        BackendStandIn.STORE.put("activities", activities);
        try {
            Intent intent = new Intent(WastorApplication.getInstance(), WastorMainActivity.class).putExtra("jump", 0);
            WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
            PartySquareFragment2[] tab = new PartySquareFragment2[1];
            Await.until(() -> (tab[0] = Await.find(home.getSupportFragmentManager(), PartySquareFragment2.class)) != null && tab[0].getView() != null);
            TabLayout tabs = tab[0].requireView().findViewById(R.id.wastor_tabLayout);
            Await.touch(tabs.getTabAt(2).view);
            RecyclerView[] list = new RecyclerView[1];
            Await.until(() -> {
                WastorPartyActivityFragment page = Await.find(tab[0].getChildFragmentManager(), WastorPartyActivityFragment.class);
                list[0] = page == null || page.getView() == null ? null : page.requireView().findViewById(R.id.wastor_rv_list);
                return list[0] != null && SignedIn.withText(list[0], "Act 1") != null;
            });
            // The user drags the list up to the first page's end, where the next page comes in.
            Await.dragUntil(list[0], () -> shown(list[0]).size() > 20);
            int before = shown(list[0]).size();
            // The user turns to the Country tab and back to Activity: the page shows again and loads its list.
            Await.touch(tabs.getTabAt(3).view);
            // Waits until the page is no longer resumed, so that returning to the tab really
            // resumes it and reloads.
            Await.until(() -> !Await.find(tab[0].getChildFragmentManager(), WastorPartyActivityFragment.class).isResumed());
            Await.touch(tabs.getTabAt(2).view);
            // A changed count shows the reload has landed. If the reload appended the first page
            // to the 25 already held, "Act 1" would appear twice and the set size would fall below
            // the list size.
            Await.until(() -> shown(list[0]).size() != before);
            List<String> names = shown(list[0]);
            assertTrue(names.toString(), names.contains("Act 1"));
            assertEquals(names.toString(), new java.util.HashSet<>(names).size(), names.size());
        } finally {
            BackendStandIn.STORE.remove("activities");
        }
    }

    /** The names of the activities the Activity page's list holds, in order. */
    private static List<String> shown(RecyclerView list) {
        // The list's adapter must be a ConcatAdapter. Only its RoomAdapter parts hold activities,
        // each item an ActItem, so other parts such as the title header are skipped.
        List<String> names = new java.util.ArrayList<>();
        for (RecyclerView.Adapter<?> part : ((androidx.recyclerview.widget.ConcatAdapter) list.getAdapter()).getAdapters()) {
            if (part instanceof RoomAdapter) {
                for (Object item : ((RoomAdapter) part).getData()) {
                    names.add(((ActListResponse.ActItem) item).getName());
                }
            }
        }
        return names;
    }
}
