package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.dynamic.ui.activity.WastorDynamicMainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.SocialActions;

/**
 * The newest moments list (moment.history through LatestDynamicLoader) shows a moment just published, first.
 * A gift to the moment shows in its gift row, which a finger takes to the moment's gifts. Only a party moment's row shows
 * the party card.
 * (Nothing in the app embeds the fragment: it is hosted here.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class DynamicTopicFragmentTest {

    @Test
    public void newestMomentIsListedFirst() throws Exception {
        int uid = SignedIn.login("fb-newest-hana@example.com");
        SocialActions.partyMoment(uid, "0", 6, 9);
        Await.publishMoment(null, "fresh from the oven");

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DynamicTopicFragment page = newest(host);
        List<MomentPost> shown = page.adapter.getData();
        assertEquals("fresh from the oven", shown.get(0).getDescription());

        // The list starts with its top gap, not a moment's row; the plain moment's row shows no party card, the party
        // moment's row shows it whole.
        RecyclerView list = page.requireView().findViewById(R.id.wastor_recyclerview);
        String party = ResourceUtils.getString(R.string.wastor_exclusive_birthday_party);
        assertNull(Await.row(list, 0).findViewById(R.id.wastor_dynamicItem));
        assertFalse(SignedIn.texts(Await.row(list, 1)).contains(party));
        assertTrue(Await.wholeInWindow(SignedIn.withText(Await.row(list, 2), party)));

        // Opened again, the list shows the gift in the moment's gift row; a finger on the row's charm opens the moment's
        // details at its gifts.
        SocialActions.giftMoment(shown.get(0).getUserId(), uid, 1, 50);
        newest(host);
        Await.touch(host.getWindow().getDecorView(), 50 + ResourceUtils.getString(R.string.wastor_charm_value));
        assertEquals(1, Await.started(WastorDynamicMainActivity.class).getIntExtra("param_show_action", 0));
    }

    private static DynamicTopicFragment newest(AppCompatActivity host) {
        DynamicTopicFragment page = DynamicTopicFragment.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        Await.until(() -> page.adapter.getDataCount() > 0);
        return page;
    }
}
