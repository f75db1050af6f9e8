package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import android.content.Intent;
import android.widget.TextView;
import backend.MoreActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import unnamed.BlackListManager;

import java.util.Set;

/** Fans / following list (job O.4): a fan shows in the fans list with the fan's own fans count, and following back makes the pair mutual. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorAllFollowersActivityTest {

    @Test
    public void fanShowsAndFollowingBackMakesMutual() throws Exception {
        MoreActions.install();
        int star = SignedIn.login("star@example.com");
        int fan = SignedIn.login("fan@example.com");
        BlackListManager.getInstance().subscribe(star, 0);
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(fan, Set.of()).contains(star));
        int fanOfFan = SignedIn.login("fan-of-fan@example.com");
        BlackListManager.getInstance().subscribe(fan, 0);
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(fanOfFan, Set.of()).contains(fan));
        SignedIn.login("star@example.com");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorAllFollowersActivity.class)
                .putExtra("extra_query_type", 2);
        WastorAllFollowersActivity activity = Robolectric.buildActivity(WastorAllFollowersActivity.class, intent).setup().get();
        Await.until(() -> !activity.visibleUsers.isEmpty());
        assertEquals(fan, activity.visibleUsers.get(0).userId);
        assertFalse(activity.visibleUsers.get(0).isFollowing);
        // The fan's row counts the fan's own fans.
        assertEquals(activity.getString(R.string.wastor_fans_num) + "1",
                ((TextView) Await.row(activity.recyclerView, 0).findViewById(R.id.wastor_search_userinfo_item_fans)).getText().toString());

        // The row's follow button.
        Await.row(activity.recyclerView, 0).findViewById(R.id.wastor_search_userinfo_item_action_tv).performClick();
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(star, Set.of()).contains(fan));
        Await.until(() -> activity.visibleUsers.get(0).isFollowing && activity.visibleUsers.get(0).isMutual);
    }
}
