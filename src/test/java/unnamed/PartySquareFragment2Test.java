package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.WastorRoomLiveSearchActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Party tab (B.2): the home opens on it with the My / Party / Activity / Country pages; a title shows its page; search opens room search. */
@RunWith(RobolectricTestRunner.class)
public class PartySquareFragment2Test {

    @Test
    public void showsItsPagesOnPartyAndOpensSearch() throws Exception {
        SignedIn.login("home-partytab@example.com");
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class).setup().get();
        PartySquareFragment2 tab = (PartySquareFragment2) activity.getSupportFragmentManager().findFragmentByTag("party");
        Await.until(() -> tab.getView() != null && tab.getFragments().get(0).isResumed());
        assertEquals(4, tab.getFragments().size());
        assertTrue(tab.getFragments().get(0) instanceof MyKRoomFragment);
        assertTrue(tab.getFragments().get(1) instanceof PartySquareFragment);
        List<String> texts = SignedIn.texts(tab.requireView());
        for (int title : new int[] {R.string.wastor_my, R.string.wastor_party, R.string.wastor_activity, R.string.wastor_country2}) {
            assertTrue(texts.contains(activity.getString(title)));
        }
        ((View) SignedIn.withText(tab.requireView(), activity.getString(R.string.wastor_party)).getParent()).performClick();
        Await.until(() -> tab.getViewPager().getCurrentItem() == 1 && tab.getFragments().get(1).isResumed());

        tab.requireView().findViewById(R.id.wastor_iv_serach).performClick();
        assertEquals(WastorRoomLiveSearchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
