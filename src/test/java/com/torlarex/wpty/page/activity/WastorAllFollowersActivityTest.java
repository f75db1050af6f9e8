package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import backend.MoreActions;
import backend.RoomActions;
import backend.StartActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BlackListManager;
import unnamed.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/** Fans / following list: a fan shows in the fans list with the fan's own fans count, and following back makes the pair mutual; an unfollow from a followed user's profile shows in the following list. */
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
        // The row's follow button stands beside or under the fan's own nick, within the row.
        assertTrue(Await.besideOrUnder(Await.row(activity.recyclerView, 0), R.id.wastor_nick_layout, R.id.wastor_search_userinfo_item_action_tv));

        // The row's follow button.
        Await.row(activity.recyclerView, 0).findViewById(R.id.wastor_search_userinfo_item_action_tv).performClick();
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(star, Set.of()).contains(fan));
        Await.until(() -> activity.visibleUsers.get(0).isFollowing && activity.visibleUsers.get(0).isMutual);
    }

    /** 20 fans dragged to the end (page 2 empty), 3 more made, the list pulled down to refresh: its first page asks for the next at its end, and the 23 show, each once. */
    @Test
    public void fansPulledAgainBringTheFansMadeMeanwhile() throws Exception {
        MoreActions.install();
        int star = SignedIn.login("pulled-star@example.com");
        List<Integer> made = new ArrayList<>();
        for (int i = 1; i <= 23; i++) {
            made.add(StartActions.register("pulled-fan-" + i + "@example.com", null).uid);
        }
        made.subList(0, 20).forEach(uid -> MoreActions.FOLLOWS.put(uid, Collections.synchronizedSet(new LinkedHashSet<>(Collections.singleton(star)))));
        AtomicBoolean emptyPage = new AtomicBoolean();
        EventBus.EventListener pages = event -> emptyPage.compareAndSet(false, event.cancelled && ((List<?>) event.result).isEmpty());
        EventBus.getInstance().register(pages, 305);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorAllFollowersActivity.class)
                .putExtra("extra_query_type", 2);
        WastorAllFollowersActivity activity = Robolectric.buildActivity(WastorAllFollowersActivity.class, intent).setup().get();
        Await.until(() -> activity.visibleUsers.size() >= 20);
        Await.dragUntil(activity.recyclerView, emptyPage::get);
        EventBus.getInstance().unregister(pages);
        made.subList(20, 23).forEach(uid -> MoreActions.FOLLOWS.put(uid, Collections.synchronizedSet(new LinkedHashSet<>(Collections.singleton(star)))));

        Await.pull(activity.recyclerView);
        Await.until(() -> !activity.refreshLayout.isRefreshing());
        Await.dragUntil(activity.recyclerView, () -> activity.visibleUsers.size() >= made.size());
        List<Integer> shown = new ArrayList<>();
        activity.visibleUsers.forEach(user -> shown.add(user.userId));
        assertEquals(shown.toString(), new HashSet<>(made), new HashSet<>(shown));
        assertEquals(shown.toString(), made.size(), shown.size());
    }

    /** A followed user's row in the following list opens the profile; its "Cancel focus", confirmed, and back: the row reads "Focus"; the user, in a room, is marked so, and her face enters it. */
    @Test
    public void unfollowFromTheProfileShowsInTheFollowingList() throws Exception {
        MoreActions.install();
        int followed = SignedIn.login("unfollowed@example.com");
        StartActions.ACCOUNTS.get("unfollowed@example.com").nick = "Unfollowed Una";
        // Una is in her own room.
        int rid = Await.ownRoom(followed);
        RoomActions.ROOMS.get(rid).members.add(followed);
        int me = SignedIn.login("unfollower@example.com");
        BlackListManager.getInstance().subscribe(followed, 0);
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(me, Set.of()).contains(followed));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorAllFollowersActivity.class)
                .putExtra("extra_query_type", 1);
        ActivityController<WastorAllFollowersActivity> following = Robolectric.buildActivity(WastorAllFollowersActivity.class, intent).setup();
        WastorAllFollowersActivity activity = following.get();
        Await.until(() -> Await.row(activity.recyclerView, "Unfollowed Una") != null);
        TextView action = Await.row(activity.recyclerView, 0).findViewById(R.id.wastor_search_userinfo_item_action_tv);
        assertEquals(activity.getString(R.string.wastor_already_focus), action.getText().toString());

        Await.touch(activity.recyclerView, "Unfollowed Una");
        Intent opened = Await.started(WastorUserInfoDetailsActivity.class);
        following.pause().stop();
        WastorUserInfoDetailsActivity profile = Robolectric.buildActivity(WastorUserInfoDetailsActivity.class, opened).setup().get();
        Await.touch(profile.getWindow().getDecorView(), profile.getString(R.string.wastor_cancel_focus));
        Await.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.wastor_confirm));
        Await.until(() -> !MoreActions.FOLLOWS.get(me).contains(followed));
        Await.touch(profile.findViewById(R.id.wastor_iv_back));
        assertTrue(profile.isFinishing());
        following.restart().resume();

        // The unfollow's result comes to the list through the event dispatcher's own thread.
        Await.until(() -> activity.getString(R.string.wastor_focus).equals(
                ((TextView) Await.row(activity.recyclerView, 0).findViewById(R.id.wastor_search_userinfo_item_action_tv)).getText().toString()));
        // Her row marks her in a room, and a finger on her face enters that room.
        assertEquals(View.VISIBLE, Await.row(activity.recyclerView, 0).findViewById(R.id.wastor_iv_in_the_room).getVisibility());
        Await.touch(Await.row(activity.recyclerView, 0).findViewById(R.id.wastor_search_userinfo_item_head_img));
        Await.roomScreenOpened(rid);
    }
}
