package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Moments tab (B.13): a moment the user publishes shows first in the home screen's recommended feed. */
@RunWith(RobolectricTestRunner.class)
public class WastorRecomDynamicListFragmentTest {

    @Test
    public void publishedMomentShowsInTheMomentsTab() throws Exception {
        int uid = SignedIn.login("moments-tab-hana@example.com");
        Await.publishMoment(null, "sunset walk");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorMainActivity.class).putExtra("jump", 1);
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        WastorRecomDynamicListFragment tab = (WastorRecomDynamicListFragment) activity.getSupportFragmentManager().findFragmentByTag("moment");
        Await.until(() -> tab.getDataList().size() > 0);
        UserInfo4 shown = tab.getDataList().get(0);
        assertEquals("sunset walk", shown.getDescription());
        assertEquals(uid, shown.getUid());
    }
}
