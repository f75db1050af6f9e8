package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import backend.MoreActions;
import backend.StartActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BlackListManager;
import unnamed.TestEnv;

import java.util.Set;

/** Fans / following list (job O.4): a fan shows in the fans list, and following back makes the pair mutual. */
@RunWith(RobolectricTestRunner.class)
public class WastorAllFollowersActivityTest {

    @Test
    public void fanShowsAndFollowingBackMakesMutual() throws Exception {
        StartActions.install();
        MoreActions.install();
        int star = TestEnv.login("star@example.com");
        int fan = TestEnv.login("fan@example.com");
        BlackListManager.getInstance().subscribe(star, 0);
        TestEnv.waitFor(() -> MoreActions.FOLLOWS.getOrDefault(fan, Set.of()).contains(star));
        TestEnv.login("star@example.com");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorAllFollowersActivity.class)
                .putExtra("extra_query_type", 2);
        WastorAllFollowersActivity activity = Robolectric.buildActivity(WastorAllFollowersActivity.class, intent).setup().get();
        TestEnv.waitFor(() -> !activity.visibleUsers.isEmpty());
        assertEquals(fan, activity.visibleUsers.get(0).userId);
        assertFalse(activity.visibleUsers.get(0).isFollowing);

        // The row's follow button.
        activity.onFocusClick(null, 0);
        TestEnv.waitFor(() -> MoreActions.FOLLOWS.getOrDefault(star, Set.of()).contains(fan));
        TestEnv.waitFor(() -> activity.visibleUsers.get(0).isFollowing && activity.visibleUsers.get(0).isMutual);
    }
}
