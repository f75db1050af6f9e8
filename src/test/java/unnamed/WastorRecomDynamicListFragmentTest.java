package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;
import com.torlarex.wpty.widgets.WastorNickLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import backend.StartActions;

/** Moments tab (with the author's nick layout): a moment the user publishes shows first in the home screen's recommended feed, under the author's nick, which opens the author's page; the list's end brings the next page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorRecomDynamicListFragmentTest {

    @Test
    public void publishedMomentShowsInTheMomentsTab() throws Exception {
        int uid = SignedIn.login("moments-tab-hana@example.com");
        StartActions.ACCOUNTS.get("moments-tab-hana@example.com").nick = "Hana Sunset";
        // More moments than a page (20) holds: the oldest comes on the second page.
        for (int i = 0; i < 21; i++) {
            Await.publishMoment(null, "moment " + i);
        }
        Await.publishMoment(null, "sunset walk");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorMainActivity.class).putExtra("jump", 1);
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        WastorRecomDynamicListFragment tab = (WastorRecomDynamicListFragment) activity.getSupportFragmentManager().findFragmentByTag("moment");
        Await.until(() -> tab.getDataList().size() > 0);
        MomentPost shown = tab.getDataList().get(0);
        assertEquals("sunset walk", shown.getDescription());
        assertEquals(uid, shown.getUid());
        // A finger drags the list to its end, where the oldest moment shows, once.
        Await.dragUntil(tab.recyclerView, () -> Await.row(tab.recyclerView, "moment 0") != null);
        assertEquals(1, tab.getDataList().stream().filter(moment -> "moment 0".equals(moment.getDescription())).count());
        // The moment's row names its author.
        assertEquals("Hana Sunset", ((WastorNickLayout) Await.row(tab.recyclerView, 0).findViewById(R.id.wastor_nl_user_nick)).getNickView().getText().toString());
        // A finger on the nick opens the author's page.
        Await.touch(Await.row(tab.recyclerView, 0), "Hana Sunset");
        assertEquals(uid, Await.started(WastorUserInfoDetailsActivity.class).getIntExtra("key_uid", 0));
    }
}
