package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;
import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorFamilyMainActivity;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import backend.MoreActions;

/**
 * Family wallet: a member's tasks tab shows the family's tasks and the coins in the family wallet, and no "finish all"
 * with 1 of 2 tasks done; the wallet's row opens the family treasury.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class FamilyTaskFragmentTest {

    @Test
    public void tasksTabShowsTheFamilyWalletBalance() throws Exception {
        MoreActions.install();
        int head = SignedIn.login("family-wallet@example.com");
        MoreActions.Family family = Await.createFamily(head, "Copper Kettle", "CPK");
        family.wallet = 1500;
        // With the head already signed in today, the sign-in task counts as done while the chat
        // task (3 needed) does not: 1 of 2 done.
        family.signedToday.add(head);
        // Only the first task carries an action; the second has just a content and a total of 3.
        BackendStandIn.STORE.put("familyTasks", List.of(Map.of("content", "Sign in", "total_num", 1, "action", "Action/Family.signIn"),
                Map.of("content", "Chat in the family", "total_num", 3)));

        try {
            WastorFamilyMainActivity home = Robolectric.buildActivity(WastorFamilyMainActivity.class).setup().get();
            Await.until(() -> home.taskFragment != null);
            // Switches to the tasks page without smooth scrolling, so it is current at once.
            home.viewPager.setCurrentItem(1, false);
            Await.until(() -> home.taskFragment.balanceView != null
                    && "1500".contentEquals(home.taskFragment.balanceView.getText()));
            // The first task's row, under the family screen's header and the tab's wallet, shows whole inside the window.
            Await.until(() -> home.taskFragment.recyclerView.getChildCount() > 0);
            assertTrue(Await.wholeInWindow(home.taskFragment.recyclerView.getChildAt(0)));
            Await.until(() -> Await.row(home.taskFragment.recyclerView, "Chat in the family") != null);
            // Waiting for `giftCount` ensures the task data has been applied, so the hidden
            // "finish all" is not just the view's state before loading.
            Await.until(() -> home.taskFragment.viewModel.giftCount.getValue() != null);
            assertEquals(View.GONE, home.taskFragment.finishAllView.getVisibility());
            Await.touch(home.getWindow().getDecorView(), home.getString(R.string.wastor_family_wallet));
            // The wallet row's web page URL ends with the family's id followed by the `familyRole`
            // parameter.
            assertTrue(Await.started(WastorWebViewActivity.class).getStringExtra("base_webview_url").endsWith(family.id + "&familyRole=1"));
        } finally {
            BackendStandIn.STORE.remove("familyTasks");
        }
    }
}
