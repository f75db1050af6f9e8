package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import backend.BackendStandIn;

/**
 * New-user gift pack: the home screen queues the pack when user.getNewUserPrizes lists
 * rewards; "open now" plays the opening and then lists the rewards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class NewUserPackDialogTest {

    @Test
    public void homeQueuesThePackAndOpeningListsTheRewards() throws Exception {
        SignedIn.login("home-newpack@example.com");
        BackendStandIn.STORE.put("newUserPrizes", List.of(Map.of("name", "Welcome Frame", "image", "", "num", 7)));
        try {
            Intent intent = new Intent(WastorApplication.getInstance(), WastorMainActivity.class);
            WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
            NewUserPackDialog[] pack = new NewUserPackDialog[1];
            Await.until(() -> (pack[0] = (NewUserPackDialog) home.getSupportFragmentManager()
                    .findFragmentByTag("new_user")) != null && pack[0].getView() != null);
            TextView open = pack[0].requireView().findViewById(R.id.wastor_tvOpen);
            Await.until(() -> open.getText().length() > 0);

            assertTrue(Await.wholeInWindow(open));
            open.performClick();
            RecyclerView rewards = pack[0].requireView().findViewById(R.id.wastor_recyclerView);
            Await.until(() -> rewards.getAdapter() != null && rewards.getAdapter().getItemCount() == 1);
            Await.until(() -> rewards.getChildCount() == 1);
            View item = rewards.getChildAt(0);
            assertTrue(Await.wholeInWindow(item));
            assertEquals("Welcome Frame", ((TextView) item.findViewById(R.id.wastor_tvName)).getText().toString());
        } finally {
            BackendStandIn.STORE.remove("newUserPrizes");
        }
    }
}
