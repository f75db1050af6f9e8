package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorUserSearchActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Messages tab (job B.14): the news and friends pages under two tabs, a tab tap turns the pager,
 * and the search icon opens the user search.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void showsNewsAndFriendsPagesAndOpensSearch() {
        Await.afterWelcome();
        Intent intent = new Intent(WastorApplication.getInstance(), WastorMainActivity.class).putExtra("jump", 2);
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        MessageFragment messages = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            messages = f instanceof MessageFragment ? (MessageFragment) f : messages;
        }
        MessageFragment tab = messages;
        Await.until(() -> tab.getView() != null);
        assertEquals(2, tab.getViewPager().getAdapter().getItemCount());
        assertEquals(0, tab.getViewPager().getCurrentItem());

        com.google.android.material.tabs.TabLayout tabs = tab.requireView().findViewById(R.id.wastor_tabLayout);
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        Await.until(() -> tab.getViewPager().getCurrentItem() == 1);
        Await.until(() -> tab.getFragments().get(1).isResumed());

        View search = tab.requireView().findViewById(R.id.wastor_iv_serach);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        assertEquals(WastorUserSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
