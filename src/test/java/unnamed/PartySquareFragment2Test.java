/*
 * Checks the party tab container on the home screen opened with "jump" 0. The first test finds the
 * PartySquareFragment2 among the activity's fragments. It checks that the pager has one page per
 * fragment and starts on index 1, and taps each top tab. It checks that the selection follows the
 * tap and that every label lies whole on one line. It then waits for the own-room button to be
 * shown and selected, and checks that the search icon starts WastorRoomLiveSearchActivity. The
 * second test rebuilds the fragment's view by detaching and attaching it, and expects the button's
 * state to come back.
 */
package unnamed;

import com.miller.parties.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.google.android.material.tabs.TabLayout;
import com.torlarex.wpty.page.activity.WastorRoomLiveSearchActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Party tab container: opens on the party page among its top tabs, shows the own-room
 * button once `room.getMyRoom` names the user's room, and the search icon opens the room search. Each top tab's words lie
 * whole in the window on one line, selected or not.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PartySquareFragment2Test {

    @Test
    public void opensOnPartyPageShowsOwnRoomButtonAndOpensSearch() throws Exception {
        SignedIn.login("dialog-host@example.com");
        Await.ownRoom(730001);
        Intent intent = new Intent(WastorApplication.getInstance(), WastorMainActivity.class).putExtra("jump", 0);
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        PartySquareFragment2 square = null;
        // Keeps the last PartySquareFragment2 in the fragment list; other fragments leave the
        // value unchanged.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            square = f instanceof PartySquareFragment2 ? (PartySquareFragment2) f : square;
        }
        // Copied into an effectively final local so that the lambdas below can use it.
        PartySquareFragment2 tab = square;
        Await.until(() -> tab.getView() != null);
        // The pager has exactly one page for each fragment the tab holds.
        assertEquals(tab.getFragments().size(), tab.getViewPager().getAdapter().getItemCount());
        assertEquals(1, tab.getViewPager().getCurrentItem());
        TabLayout tabs = tab.requireView().findViewById(R.id.wastor_tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Touches the tab's custom view, the same path a finger takes, rather than selecting
            // the tab in code.
            Await.touch(tabs.getTabAt(i).getCustomView());
            assertEquals(i, tabs.getSelectedTabPosition());
            // All labels are rechecked after each selection, so each one is measured both while
            // selected and while not.
            for (int t = 0; t < tabs.getTabCount(); t++) {
                TextView words = (TextView) tabs.getTabAt(t).getCustomView();
                // On failure, the message names the words that were cut off.
                assertTrue(words.getText() + " cut off", Await.wholeInWindow(words) && words.getLineCount() == 1);
            }
        }

        View add = tab.requireView().findViewById(R.id.wastor_iv_add);
        Await.until(() -> add.getVisibility() == View.VISIBLE && add.isSelected());

        tab.requireView().findViewById(R.id.wastor_iv_serach).performClick();
        // getNextStartedActivity returns the intent that the search tap started.
        assertEquals(WastorRoomLiveSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The tab's view made anew (taken off the screen and put back) still shows the own-room button. */
    @Test
    public void ownRoomButtonShowsOnTheViewMadeAnew() throws Exception {
        // The uid from login is passed on, so the own room belongs to the user now signed in.
        Await.ownRoom(SignedIn.login("square-anew@example.com"));
        Intent intent = new Intent(WastorApplication.getInstance(), WastorMainActivity.class).putExtra("jump", 0);
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        PartySquareFragment2 tab = Await.find(activity.getSupportFragmentManager(), PartySquareFragment2.class);
        Await.until(() -> tab.getView() != null && tab.requireView().findViewById(R.id.wastor_iv_add).isSelected());
        // Detaching destroys the fragment's view while the fragment object stays; attaching makes
        // a new view, and commitNow applies each step at once.
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();

        // The button is looked up again, because the reference from before the detach belongs to
        // the old view.
        View add = tab.requireView().findViewById(R.id.wastor_iv_add);
        Await.until(() -> add.getVisibility() == View.VISIBLE && add.isSelected());
    }
}
