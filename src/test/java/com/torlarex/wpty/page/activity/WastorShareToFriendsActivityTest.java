package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import backend.MoreActions;
import backend.RoomActions;
import backend.StartActions;
import unnamed.BannerInfo;
import unnamed.BlackListManager;
import unnamed.MomentShare;
import unnamed.RoomProfile;
import unnamed.ShareFriendsAdapter;
import unnamed.SocialShareHelper;

/** A shared web page goes from the share sheet to the friend picked among the user's friends, as an IM card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorShareToFriendsActivityTest {

    @Test
    public void sharedPageReachesThePickedFriend() throws Exception {
        MoreActions.install();
        int alice = SignedIn.login("fb-share-alice@example.com");
        int bob = SignedIn.login("fb-share-bob@example.com");
        BlackListManager.getInstance().subscribe(alice, 0);
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(bob, Collections.emptySet()).contains(alice));
        // Bob is in his own room.
        RoomActions.ROOMS.get(Await.ownRoom(bob)).members.add(bob);
        SignedIn.login("fb-share-alice@example.com");
        BlackListManager.getInstance().subscribe(bob, 0);
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(alice, Collections.emptySet()).contains(bob));

        WastorShareToFriendsActivity share = shareSpringBall();
        RecyclerView friends = share.findViewById(R.id.wastor_focus_friend_recyclerview);
        Await.until(() -> friends.getAdapter().getItemCount() == 1 && friends.getChildCount() == 1);
        // The friend's Send stands beside or under the friend's own nick, within the row.
        assertTrue(Await.besideOrUnder(Await.row(friends, 0), R.id.wastor_nick_layout, R.id.wastor_user_item_action_tv));
        // His in-room mark, as the window draws it, reads at least 3:1 (WCAG contrast) on the row's ground just above it.
        View mark = Await.row(friends, 0).findViewById(R.id.wastor_iv_in_the_room);
        assertEquals(View.VISIBLE, mark.getVisibility());
        View window = share.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        int[] at = new int[2];
        mark.getLocationInWindow(at);
        int x = at[0] + mark.getWidth() / 2;
        double l1 = Color.luminance(drawn.getPixel(x, at[1] + mark.getHeight() / 2)) + .05, l2 = Color.luminance(drawn.getPixel(x, at[1] - 3)) + .05;
        assertTrue("the in-room mark reads " + Math.max(l1, l2) / Math.min(l1, l2) + ":1", Math.max(l1, l2) / Math.min(l1, l2) >= 3);
        // A finger on the friend's row (its words) picks the friend.
        Await.touch(friends, share.getString(R.string.wastor_no_sign));

        Await.until(() -> ImServer.history(String.valueOf(bob), "c2c_" + alice).size() == 1);
        V2TIMMessage card = ImServer.history(String.valueOf(bob), "c2c_" + alice).get(0);
        assertEquals(1500, new org.json.JSONObject(card.getCustomElem().getDescription()).getInt("type"));
        assertTrue(new String(card.getCustomElem().getData(), StandardCharsets.UTF_8).contains("Join the spring ball tonight"));
        Await.until(share::isFinishing);
    }

    /** A song sent while the session is gone waits for the next login and then reaches the friend. */
    @Test
    public void songSentBeforeLoginReachesTheFriendAfterIt() throws Exception {
        MomentShare song = new MomentShare();
        song.setSongName("Spring waltz");
        song.setMomentText("Dance with me");
        assertEquals(1, sentBeforeLoginReachesTheFriend("song-later", helper -> helper.shareSong(song), R.id.wastor_iv_send).size());
    }

    /** A room sent while the session is gone waits for the next login and then reaches the friend. */
    @Test
    public void roomSentBeforeLoginReachesTheFriendAfterIt() throws Exception {
        RoomProfile room = new RoomProfile();
        room.setRid("100001");
        room.setRname("Evening talk");
        sentBeforeLoginReachesTheFriend("room-later", helper -> helper.shareRoom(room), R.id.wastor_tv_send);
    }

    /**
     * Alice shares through the helper to her friend Bob, her session gone before the popup's send; she logs in again.
     * What Bob received from her.
     */
    private static List<V2TIMMessage> sentBeforeLoginReachesTheFriend(String prefix, Consumer<SocialShareHelper> shareIt, int sendId) throws Exception {
        MoreActions.install();
        int alice = SignedIn.login(prefix + "-alice@example.com");
        int bob = SignedIn.login(prefix + "-bob@example.com");
        MoreActions.FOLLOWS.computeIfAbsent(bob, k -> new HashSet<>()).add(alice);
        MoreActions.FOLLOWS.computeIfAbsent(alice, k -> new HashSet<>()).add(bob);
        SignedIn.login(prefix + "-alice@example.com");
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        shareIt.accept(new SocialShareHelper(opener, null));
        WastorShareToFriendsActivity share = Robolectric.buildActivity(WastorShareToFriendsActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();
        RecyclerView friends = share.findViewById(R.id.wastor_focus_friend_recyclerview);
        Await.until(() -> friends.getAdapter().getItemCount() == 1 && friends.getChildCount() == 1);
        Await.touch(friends, share.getString(R.string.wastor_no_sign));
        WastorApplication.getInstance().setToken("");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(sendId).performClick();

        SignedIn.login(prefix + "-alice@example.com");
        // The card, then (for a room outside dating mode) the words typed with it.
        Await.until(() -> !ImServer.history(String.valueOf(bob), "c2c_" + alice).isEmpty());
        return ImServer.history(String.valueOf(bob), "c2c_" + alice);
    }

    /** Paged: 24 friends, 20 a page; the user's drags to the list's end bring the rest, each friend once. */
    @Test
    public void dragToTheEndBringsEveryFriend() throws Exception {
        MoreActions.install();
        int me = SignedIn.login("fb-share-paged@example.com");
        Set<Integer> friends = new HashSet<>();
        for (int i = 0; i < 24; i++) {
            int friend = StartActions.register("share-paged-friend-" + i + "@example.com", "").uid;
            friends.add(friend);
            MoreActions.FOLLOWS.computeIfAbsent(friend, k -> new HashSet<>()).add(me);
        }
        MoreActions.FOLLOWS.computeIfAbsent(me, k -> new HashSet<>()).addAll(friends);

        WastorShareToFriendsActivity share = shareSpringBall();
        RecyclerView list = share.findViewById(R.id.wastor_focus_friend_recyclerview);
        ShareFriendsAdapter adapter = (ShareFriendsAdapter) list.getAdapter();
        Await.until(() -> adapter.getData().size() == 20);
        Await.dragUntil(list, () -> adapter.getData().size() >= 24);
        List<Integer> shown = new ArrayList<>();
        adapter.getData().forEach(user -> shown.add(user.getUidAsInt()));
        assertEquals(shown.toString(), friends, new HashSet<>(shown));
        assertEquals(shown.toString(), 24, shown.size());
    }

    /** The share screen a web page's share opens (SocialShareHelper.shareWeb). */
    private static WastorShareToFriendsActivity shareSpringBall() {
        BannerInfo page = new BannerInfo();
        page.title = "Spring ball";
        page.content = "Join the spring ball tonight";
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        new SocialShareHelper(opener, null).shareWeb(page);
        Intent intent = shadowOf(opener).getNextStartedActivity();
        return Robolectric.buildActivity(WastorShareToFriendsActivity.class, intent).setup().get();
    }
}
