package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.WastorFamilyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import backend.MoreActions;

/** K.5 family wallet: a member's tasks tab shows the family's tasks and the coins in the family wallet. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTaskFragmentTest {

    @Test
    public void tasksTabShowsTheFamilyWalletBalance() throws Exception {
        MoreActions.install();
        int head = SignedIn.login("family-wallet@example.com");
        Await.createFamily(head, "Copper Kettle", "CPK").wallet = 1500;
        BackendStandIn.STORE.put("familyTasks", List.of(Map.of("content", "Sing one song", "total_num", 1, "growth_value", 5)));

        WastorFamilyMainActivity home = Robolectric.buildActivity(WastorFamilyMainActivity.class).setup().get();
        Await.until(() -> home.taskFragment != null);
        home.viewPager.setCurrentItem(1, false);
        Await.until(() -> home.taskFragment.balanceView != null
                && "1500".contentEquals(home.taskFragment.balanceView.getText()));
        RecyclerView tasks = home.taskFragment.recyclerView;
        Await.until(() -> {
            tasks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            tasks.layout(0, 0, 1080, 2000);
            return SignedIn.texts(tasks).contains("Sing one song");
        });
    }
}
