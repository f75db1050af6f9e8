package com.torlarex.wpty.page.activity;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.MoreActions;
import unnamed.BlackListManager;
import unnamed.ChatMessage2;
import unnamed.InteractiveNotificationDb;

/**
 * I.5 (and I.11's interaction-notice route): a follow reaches the followed user as an IM interaction notice, which
 * ImManager keeps; the new-fans screen lists the fan as not followed back, and its follow button follows back.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorFansNewActivityTest {

    @Test
    public void followerShowsAsNewFanAndCanBeFollowedBack() throws Exception {
        MoreActions.install();
        int bob = SignedIn.login("fb-fans-bob@example.com");
        int alice = SignedIn.login("fb-fans-alice@example.com");
        BlackListManager.getInstance().subscribe(bob, 0);
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(alice, Collections.emptySet()).contains(bob));

        SignedIn.login("fb-fans-bob@example.com");
        Await.until(() -> InteractiveNotificationDb.getInstance(WastorApplication.getInstance()).queryByType(3).stream()
                .anyMatch(row -> row.fromUid == alice));
        WastorFansNewActivity fans = Robolectric.buildActivity(WastorFansNewActivity.class).setup().get();
        Await.until(() -> row(fans, alice) >= 0 && !fans.adapter.getItem(row(fans, alice)).isFollow);
        ChatMessage2 fan = fans.adapter.getItem(row(fans, alice));

        fans.recyclerView.measure(0, 0);
        fans.recyclerView.layout(0, 0, 480, 4000);
        fans.recyclerView.findViewHolderForAdapterPosition(row(fans, alice)).itemView.findViewById(R.id.wastor_tv_follow).performClick();
        Await.until(() -> fan.isFollow && MoreActions.FOLLOWS.getOrDefault(bob, Collections.emptySet()).contains(alice));
    }

    /** The list position of the fan's row, or -1. */
    private static int row(WastorFansNewActivity fans, int uid) {
        for (int i = 0; i < fans.adapter.getItemCount(); i++) {
            if (fans.adapter.getItem(i).fromUid == uid) {
                return i;
            }
        }
        return -1;
    }
}
