/*
 * Two flows run against the stores held by MoreActions. In the first, a user flagged as a proxy
 * with a pending online notice opens the main screen on the tab selected by jump 3. The test waits
 * for the proxy row, a showing dialog with the notice text, and a hidden bd row. In the second, a
 * seeded follow is undone from the following list. The row must turn back to Follow and
 * UserInfoManager's cached user must lose its subscribed flag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.WastorAllFollowersActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import backend.MoreActions;

/**
 * Follow state and identity sync: the Me tab asks user.getUserIdentity and the user's hidden-settings flags; a proxy sees the proxy
 * row, and a pending online-invisibility notice pops up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class UserIdentitySyncTest {

    @Test
    public void meTabShowsTheProxyRowAndTheOnlineNotice() throws Exception {
        // MoreActions is installed first; the test fills its maps below.
        MoreActions.install();
        int uid = SignedIn.login("identity-proxy@example.com");
        // Identity flags are keyed by the uid that login returns. is_proxy set to true is what the
        // proxy row's visibility depends on here.
        MoreActions.IDENTITIES.put(uid, new java.util.concurrent.ConcurrentHashMap<>(Map.of("is_proxy", true)));
        // online_popup set to 1 marks a pending online-invisibility notice for this uid.
        MoreActions.HIDDEN.put(uid, new java.util.concurrent.ConcurrentHashMap<>(Map.of("online_popup", 1)));

        // The jump extra of 3 selects the tab whose rows are checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorMainActivity.class).putExtra("jump", 3);
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        View proxyRow = activity.findViewById(R.id.wastor_fragment_me_proxy);
        // The row only becomes visible after the identity answer arrives, hence a wait rather than
        // an assert.
        Await.until(() -> proxyRow.getVisibility() == View.VISIBLE);
        // Other home pop-ups may show after it: the notice is one of the dialogs showing.
        Await.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && SignedIn.withText(dialog.getWindow().getDecorView(), "Online popup text") != null));
        // For this proxy user, the bd row must end up hidden.
        View bdRow = activity.findViewById(R.id.wastor_fragment_me_bd);
        Await.until(() -> bdRow.getVisibility() == View.GONE);
    }

    /** Unfollow: Yes on the following list's unfollow shows the row's Follow again, and the user the app keeps is no longer followed. */
    @Test
    public void unfollowFromTheFollowingListLeavesTheKeptUserNotFollowed() throws Exception {
        MoreActions.install();
        // star is the user who will be followed; the second, later login is the fan whose follow
        // list is seeded.
        int star = SignedIn.login("unfollow-star@example.com");
        int me = SignedIn.login("unfollow-fan@example.com");
        // Seeds the fan as already following star. The set is synchronized, and the linked set
        // keeps follow order.
        MoreActions.FOLLOWS.put(me, Collections.synchronizedSet(new LinkedHashSet<>(List.of(star))));
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), WastorUserInfoDetailsActivity.class).putExtra("key_uid", star);
        WastorUserInfoDetailsActivity shown = Robolectric.buildActivity(WastorUserInfoDetailsActivity.class, profile).setup().get();
        // The profile shows the cancel-follow label once it has loaded the seeded follow state.
        Await.until(() -> shown.getString(R.string.wastor_cancel_focus).contentEquals(shown.getFollowView().getText()));

        // extra_query_type 1 opens the list of users the fan follows.
        Intent following = new Intent(RuntimeEnvironment.getApplication(), WastorAllFollowersActivity.class).putExtra("extra_query_type", 1);
        WastorAllFollowersActivity list = Robolectric.buildActivity(WastorAllFollowersActivity.class, following).setup().get();
        Await.until(() -> !list.visibleUsers.isEmpty());
        // Row 0 is star, the only user followed. Its action button asks for confirmation in a
        // dialog.
        Await.row(list.recyclerView, 0).findViewById(R.id.wastor_search_userinfo_item_action_tv).performClick();
        // Lets the confirmation dialog show before its window is searched.
        ShadowLooper.idleMainLooper();
        ArrayList<View> yes = new ArrayList<>();
        // The Yes button is found by its localized text in the latest dialog's decor view.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(yes, list.getString(R.string.wastor_yes), View.FIND_VIEWS_WITH_TEXT);
        yes.get(0).performClick();
        // The row is fetched again on each poll, since the list may rebind it after the unfollow.
        Await.until(() -> list.getString(R.string.wastor_focus).contentEquals(
                ((TextView) Await.row(list.recyclerView, 0).findViewById(R.id.wastor_search_userinfo_item_action_tv)).getText()));
        // Besides the row's label, the user cached for star must no longer be marked subscribed.
        Await.until(() -> !UserInfoManager.getInstance().getCached(star).isSubscribed());
    }
}
