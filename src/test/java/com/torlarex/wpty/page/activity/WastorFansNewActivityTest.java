package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.MoreActions;
import backend.StartActions;
import unnamed.BlackListManager;
import unnamed.InteractiveNotification;
import unnamed.FollowGuide;
import unnamed.InteractiveNotificationDb;

/**
 * New fans: a follow reaches the followed user as an IM interaction notice, which
 * ImManager keeps; the new-fans screen lists the fan as not followed back, and its follow button follows back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorFansNewActivityTest {

    @Test
    public void followerShowsAsNewFanAndCanBeFollowedBack() throws Exception {
        MoreActions.install();
        int bob = SignedIn.login("fb-fans-bob@example.com");
        int alice = SignedIn.login("fb-fans-alice@example.com");
        StartActions.ACCOUNTS.get("fb-fans-alice@example.com").nick = "Alice Fan";
        BlackListManager.getInstance().subscribe(bob, 0);
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(alice, Collections.emptySet()).contains(bob));

        SignedIn.login("fb-fans-bob@example.com");
        Await.until(() -> InteractiveNotificationDb.getInstance(WastorApplication.getInstance()).queryByType(3).stream()
                .anyMatch(row -> row.fromUid == alice));
        WastorFansNewActivity fans = Robolectric.buildActivity(WastorFansNewActivity.class).setup().get();
        Await.until(() -> row(fans, alice) >= 0 && !fans.adapter.getItem(row(fans, alice)).isFollow);
        InteractiveNotification fan = fans.adapter.getItem(row(fans, alice));

        // The fan's follow button, as the window lays the list out, shows whole inside the window.
        View[] follow = new View[1];
        Await.until(() -> {
            RecyclerView.ViewHolder holder = fans.recyclerView.findViewHolderForAdapterPosition(row(fans, alice));
            return holder != null && (follow[0] = holder.itemView.findViewById(R.id.wastor_tv_follow)).getWidth() > 0;
        });
        assertTrue(Await.wholeInWindow(follow[0]));
        // It stands beside or under the fan's own nick, within the fan's row.
        assertTrue(Await.besideOrUnder(Await.row(fans.recyclerView, row(fans, alice)), R.id.wastor_tv_user_nick, R.id.wastor_tv_follow));
        follow[0].performClick();
        Await.until(() -> fan.isFollow && MoreActions.FOLLOWS.getOrDefault(bob, Collections.emptySet()).contains(alice));
    }

    /** Once the user follows a fan back, the fan's button reads that the fan is followed, as its colours show. */
    @Test
    public void fanFollowedBackIsLabelledFollowed() throws Exception {
        MoreActions.install();
        // A follow prompt that an earlier test left up (its 5 s timer went with that test's looper) would hold the queue.
        FollowGuide.pendingItems.clear();
        FollowGuide.currentGuide = null;
        FollowGuide.showing = false;
        int bob = SignedIn.login("fb-fans2-bob@example.com");
        int alice = SignedIn.login("fb-fans2-alice@example.com");
        BlackListManager.getInstance().subscribe(bob, 0);
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(alice, Collections.emptySet()).contains(bob));

        SignedIn.login("fb-fans2-bob@example.com");
        Await.until(() -> InteractiveNotificationDb.getInstance(WastorApplication.getInstance()).queryByType(3).stream()
                .anyMatch(row -> row.fromUid == alice));
        WastorFansNewActivity fans = Robolectric.buildActivity(WastorFansNewActivity.class).setup().get();
        Await.until(() -> row(fans, alice) >= 0 && !fans.adapter.getItem(row(fans, alice)).isFollow);
        TextView[] follow = new TextView[1];
        Await.until(() -> (follow[0] = followButton(fans, alice)) != null && follow[0].getWidth() > 0
                && fans.getString(R.string.wastor_follow).equals(follow[0].getText().toString()));
        // The follow-back prompt that the follow brought up leaves after its few seconds, then the finger taps the row's button.
        Await.until(() -> FollowGuide.currentGuide == null);
        Await.touch(follow[0]);
        Await.until(() -> (follow[0] = followButton(fans, alice)) != null
                && fans.getString(R.string.wastor_already_focus).equals(follow[0].getText().toString()));
    }

    /** The follow button of the fan's row as the list shows it, or null. */
    private static TextView followButton(WastorFansNewActivity fans, int uid) {
        RecyclerView.ViewHolder holder = fans.recyclerView.findViewHolderForAdapterPosition(row(fans, uid));
        return holder == null ? null : holder.itemView.findViewById(R.id.wastor_tv_follow);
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
