package unnamed;

import com.miller.parties.SignedIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorTopicsPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.SocialActions;

/** Moment feed: a moment published in a topic shows in the topic's feed with the comment another user made on it. */
@RunWith(RobolectricTestRunner.class)
public class FeedFragmentFactoryTest {

    @Test
    public void publishedMomentShowsInTheFeedWithItsComment() throws Exception {
        SignedIn.login("fb-feed-gina@example.com");
        SocialActions.addTopic("91", "Morning", "First cup");
        Await.publishMoment("91", "coffee first");

        MomentPost moment = feedOfTopic91().get(0);
        assertEquals("coffee first", moment.getDescription());
        // Another user comments on it (WastorDynamicMainActivityTest taps the comment input itself); the author looks again.
        SignedIn.login("fb-feed-hal@example.com");
        ActionNotifier.getInstance().submitComment(moment.getUserId(), 0, "same here", 0);
        SignedIn.login("fb-feed-gina@example.com");
        Await.until(() -> {
            MomentPost shown = feedOfTopic91().get(0);
            return shown.getUserId() == moment.getUserId() && shown.getComments() == 1;
        });
    }

    /** Opens the topic page and returns its recommended feed once loaded. */
    private static java.util.List<MomentPost> feedOfTopic91() {
        WastorTopicsPageActivity page = Robolectric.buildActivity(WastorTopicsPageActivity.class, new Intent(
            RuntimeEnvironment.getApplication(), WastorTopicsPageActivity.class).putExtra("extra_tpid", 91)).setup().get();
        MomentListFragment feed = (MomentListFragment) page.fragments.get(0);
        Await.until(() -> feed.feedAdapter.getDataCount() > 0);
        return (java.util.List<MomentPost>) feed.feedAdapter.getData();
    }
}
