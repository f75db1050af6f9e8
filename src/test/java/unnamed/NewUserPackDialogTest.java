/*
 * Checks the new-user gift pack as the home screen shows it. Each test logs in, puts one reward
 * under "newUserPrizes" in BackendStandIn.STORE, builds the home activity, and removes the key in
 * a finally block so later tests see no rewards. The first test finds the pack by its "new_user"
 * tag, taps "open" and checks the reward list for one whole row named "Welcome Frame". The second
 * queues a second pack through the launcher and checks that its callback stays silent until the
 * user closes the packs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.Map;

import kotlin.Unit;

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
        // The key is set before the home activity is built, so the home screen's request for
        // new-user prizes finds this one reward.
        BackendStandIn.STORE.put("newUserPrizes", List.of(Map.of("name", "Welcome Frame", "image", "", "num", 7)));
        try {
            Intent intent = new Intent(WastorApplication.getInstance(), WastorMainActivity.class);
            WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
            // A one-element array lets the lambda below store the dialog it finds, since a lambda
            // can only capture effectively final locals.
            NewUserPackDialog[] pack = new NewUserPackDialog[1];
            // Both conditions are needed: the tagged fragment must exist and its view must be
            // made, or requireView on the next lines would throw.
            Await.until(() -> (pack[0] = (NewUserPackDialog) home.getSupportFragmentManager()
                    .findFragmentByTag("new_user")) != null && pack[0].getView() != null);
            TextView open = pack[0].requireView().findViewById(R.id.wastor_tvOpen);
            Await.until(() -> open.getText().length() > 0);

            assertTrue(Await.wholeInWindow(open));
            open.performClick();
            RecyclerView rewards = pack[0].requireView().findViewById(R.id.wastor_recyclerView);
            // The count of 1 matches the single reward put in the store.
            Await.until(() -> rewards.getAdapter() != null && rewards.getAdapter().getItemCount() == 1);
            // The adapter can report its item before the RecyclerView has laid out a child, so
            // this waits for the row view itself.
            Await.until(() -> rewards.getChildCount() == 1);
            View item = rewards.getChildAt(0);
            assertTrue(Await.wholeInWindow(item));
            assertEquals("Welcome Frame", ((TextView) item.findViewById(R.id.wastor_tvName)).getText().toString());
        } finally {
            BackendStandIn.STORE.remove("newUserPrizes");
        }
    }

    /** A caller waiting on the queued pack hears nothing while it shows and true once the user closes it. */
    @Test
    public void queuedPackAnswersOnlyWhenClosed() throws Exception {
        SignedIn.login("home-newpack-answer@example.com");
        BackendStandIn.STORE.put("newUserPrizes", List.of(Map.of("name", "Welcome Frame", "image", "", "num", 7)));
        try {
            Intent intent = new Intent(WastorApplication.getInstance(), WastorMainActivity.class);
            WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
            // Holds every value the callback reports, so a second call would show as a second
            // entry in the final assert.
            List<Boolean> answers = new CopyOnWriteArrayList<>();
            // The launcher takes a Kotlin function type, so the Java lambda must return
            // Unit.INSTANCE.
            NewUserPackDialog.NewUserPackLauncher.loadPrizes(shown -> {
                answers.add(shown);
                return Unit.INSTANCE;
            }, home, DialogQueueManager.Companion.create());
            // The home screen's own pack and the caller's pack both show.
            Await.until(() -> packs(home).size() == 2);
            // No answer arrives while both packs are still showing.
            assertEquals(List.of(), answers);

            // Taps the root view of each shown pack, the home screen's and the caller's, so that
            // both close.
            packs(home).forEach(pack -> pack.requireView().performClick());
            Await.until(() -> !answers.isEmpty());
            // Exactly one answer arrives, and it is true.
            assertEquals(List.of(true), answers);
        } finally {
            BackendStandIn.STORE.remove("newUserPrizes");
        }
    }

    private static List<Fragment> packs(WastorMainActivity home) {
        // Keeps only packs whose view exists, which leaves out packs that are removed or not yet
        // made.
        return home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewUserPackDialog && f.getView() != null).collect(Collectors.toList());
    }
}
