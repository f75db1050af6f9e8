package unnamed;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.WastorFamilyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.MoreActions;

/** K.5 family wallet: a member's tasks tab shows the coins in the family wallet. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTaskFragmentTest {

    @Test
    public void tasksTabShowsTheFamilyWalletBalance() throws Exception {
        MoreActions.install();
        int head = SignedIn.login("family-wallet@example.com");
        Await.createFamily(head, "Copper Kettle", "CPK").wallet = 1500;

        WastorFamilyMainActivity home = Robolectric.buildActivity(WastorFamilyMainActivity.class).setup().get();
        Await.until(() -> home.taskFragment != null);
        home.viewPager.setCurrentItem(1, false);
        Await.until(() -> home.taskFragment.balanceView != null
                && "1500".contentEquals(home.taskFragment.balanceView.getText()));
    }
}
