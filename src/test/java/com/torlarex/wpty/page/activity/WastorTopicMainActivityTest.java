/*
 * Adds topic "101" to the backend and opens the featured-topics screen. It finds that screen's
 * `TopicFragment` and waits until the topic reaches the fragment's adapter. It then scrolls the
 * row into view, clicks it, and checks that the topic page starts with the topic id as an int
 * extra.
 */
package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.SocialActions;
import unnamed.DataInfo;
import unnamed.TopicFragment;

/** Featured topics: the topics the backend holds are listed, and a row opens that topic's page. */
@RunWith(RobolectricTestRunner.class)
public class WastorTopicMainActivityTest {

    @Test
    public void featuredTopicRowOpensItsPage() throws Exception {
        SignedIn.login("fb-featured-ivy");
        SocialActions.addTopic("101", "Morning tunes", "What wakes you up");
        WastorTopicMainActivity screen = Robolectric.buildActivity(WastorTopicMainActivity.class).setup().get();
        // The loop keeps the last `TopicFragment` among the screen's fragments. If there is none,
        // `list` stays null and the wait below throws.
        TopicFragment topics = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopicFragment) {
                topics = (TopicFragment) f;
            }
        }
        // The lambdas need an effectively final copy of `topics`.
        TopicFragment list = topics;
        // Topics other tests added come first: wait for this one in the list and scroll its row into view.
        int[] at = {-1};
        // The one-element array lets the lambda store the index it found. `indexOf` gives -1 until
        // the topic arrives, for example 2 if two earlier topics come first.
        Await.until(() -> (at[0] = list.adapter.getData().stream().map(t -> ((DataInfo) t).topicId).toList().indexOf("101")) >= 0);
        // Adapter positions count the header rows, so with one header and index 2 the scroll goes
        // to position 3.
        list.recyclerView.scrollToPosition(list.adapter.getHeaderCount() + at[0]);
        Await.until(() -> SignedIn.withText(list.recyclerView, "Morning tunes") != null);

        View row = SignedIn.withText(list.recyclerView, "Morning tunes");
        // Climbs from the text view to the RecyclerView's direct child, so the click lands on the
        // row itself.
        while (row.getParent() != list.recyclerView) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WastorTopicsPageActivity.class.getName(), next.getComponent().getClassName());
        // The topic was added as the string "101" but is read back as an int. A missing extra
        // reads as the default 0 and fails the test.
        assertEquals(101, next.getIntExtra("extra_tpid", 0));
    }
}
