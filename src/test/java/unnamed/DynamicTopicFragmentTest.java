package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J.8: the newest moments list (moment.history through LatestDynamicLoader) shows a moment just published, first.
 * (Nothing in the app embeds the fragment: it is hosted here.)
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicTopicFragmentTest {

    @Test
    public void newestMomentIsListedFirst() throws Exception {
        SignedIn.login("fb-newest-hana@example.com");
        Await.publishMoment(null, "fresh from the oven");

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DynamicTopicFragment page = DynamicTopicFragment.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Await.until(() -> page.adapter.getDataCount() > 0);
        List<UserInfo4> shown = page.adapter.getData();
        assertEquals("fresh from the oven", shown.get(0).getDescription());
    }
}
