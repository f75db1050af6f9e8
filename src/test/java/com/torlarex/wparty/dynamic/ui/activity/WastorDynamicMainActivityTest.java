package com.torlarex.wparty.dynamic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorDynamicPhotoBigActivity;
import com.torlarex.wpty.page.activity.WastorTopicsPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import backend.GiftShopActions;
import backend.RoomActions;
import backend.SocialActions;
import backend.StartActions;
import unnamed.HttpClient;
import unnamed.BaseRecyclerAdapter;
import unnamed.CommentItem;
import unnamed.CommentListFragment;
import unnamed.ConfirmDialog;
import unnamed.GiftDialog;
import unnamed.GiftRankItem;
import unnamed.LikeListFragment;
import unnamed.LikeUserItem;
import unnamed.MomentListFragment;
import unnamed.PlaybackQueueController;
import unnamed.PlayerRankStore;
import unnamed.ResourceUtils;
import unnamed.StringFormatter;
import unnamed.UserInfoManager;
import com.miller.parties.SignedIn;

/** Moment details: a gift from the details' gift panel shows on the moment's gift strip and ranking, paid once, as the author's charm; a comment sent from a moment's details is listed in its comments tab, whose next page comes at its end without moving the list; a finger held on one's own comment opens its menu, not the delete question; the moment's text wraps within the window under its like; an author's face, 20-letter name and like lie whole in the window, an author in a room is marked so beside his face, in the feed too, and a finger on his face enters that room; the likes tab lists who liked the moment, each once, the user's own like too, and a liker's face opens their page; a follow from the details hides the follow word, and so it stays when the moment is opened again; a moment's photos lie whole in its details and a finger on one opens the photo viewer at it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorDynamicMainActivityTest {

    @Test
    public void sentCommentIsListedUnderTheMoment() throws Exception {
        int author = SignedIn.login("fb-detail-hank@example.com");
        SocialActions.addTopic("93", "Windows", "What you see outside");
        Await.publishMoment("93", "rain on the window");
        int fan = SignedIn.login("fb-detail-ivy@example.com");
        StartActions.ACCOUNTS.get("fb-detail-ivy@example.com").avatar = "https://127.0.0.1/ivy.png";
        GiftShopActions.putGift(9741, "Lily", 80, "");
        GiftShopActions.setGold(fan, 100);
        int usid = ((unnamed.MomentPost) feed(93, 1).feedAdapter.getItem(0)).getUserId();

        WastorDynamicMainActivity details = details(usid);
        CommentListFragment comments = commentsOf(details);
        // A gift from the details' own gift panel: its gift icon opens it; a gift, then Give.
        Await.until(() -> ((PlaybackQueueController) WastorDynamicMainActivity.getBinderForDelete(details)).currentHolder.getValue() != null);
        Await.touch(details.ivGift);
        GiftDialog panel = details.giftDialog;
        Await.until(() -> !panel.pagerAdapter.tabs.isEmpty() && panel.pagerAdapter.tabs.get(0).loadState == 2);
        Await.touch(panel.rootView, "Lily");
        ShadowSystemClock.advanceBy(Duration.ofMillis(panel.refreshInterval));
        Await.touch(panel.sendButton);
        // The gift strip counts the moment's senders and shows the top sender with its avatar and the charm given.
        Await.until(() -> StringFormatter.format(ResourceUtils.getString(R.string.wastor_give_gifts), 1).equals(details.tvGiftNum.getText().toString()));
        assertEquals("https://127.0.0.1/ivy.png", ((GiftRankItem) details.giftRankAdapter.getItem(0)).avatar);
        assertEquals("80", ((TextView) Await.row(details.recyclerViewGift, 0).findViewById(R.id.wastor_tvGiftValue)).getText().toString());
        // Paid once; its worth is the author's charm.
        assertEquals(20, GiftShopActions.gold(fan));
        UserInfoManager.getInstance().getUserForced(author, null, null);
        Await.until(() -> UserInfoManager.getInstance().getCached(author) != null && UserInfoManager.getInstance().getCached(author).getCharmValue() == 80);
        Await.until(() -> CommentListFragment.getCommentPresenter(comments).items.getValue() != null);
        // A plain moment's details show no birthday-party card.
        Await.until(() -> !SignedIn.texts(details.getWindow().getDecorView()).contains(ResourceUtils.getString(R.string.wastor_exclusive_birthday_party)));
        // The comment bar opens the comment input; the text typed there goes with its send button.
        details.findViewById(R.id.wastor_tvCommentDesc).performClick();
        ShadowLooper.idleMainLooper();
        details.commentDialog.commentEditText.setText("lovely view");
        details.commentDialog.requireView().findViewById(R.id.wastor_ivSend).performClick();
        Await.until(() -> {
            for (Object item : CommentListFragment.getListAdapter(comments).getData()) {
                if ("lovely view".equals(((CommentItem) item).content)) {
                    return true;
                }
            }
            return false;
        });
        // The comment's row, under the moment's details and its gift list, shows whole inside the window.
        View row = CommentListFragment.getRecyclerView(comments).getChildAt(0);
        assertTrue(Await.wholeInWindow(row));
        // The shown row has the list ask its first page again (the first came empty); the finger comes once that answered.
        Await.until(() -> HttpClient.client().dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        // A finger on the comment's like count likes it.
        Await.touch(row.findViewById(R.id.wastor_tvLike));
        Await.until(() -> ((CommentItem) CommentListFragment.getListAdapter(comments).getData().get(0)).likeStatus == 1);

        // A finger on the arrow beside the gift count, in the row that scrolls sideways, opens the moment's gift ranking.
        Await.touch(details.getWindow().getDecorView(), ">");
        Intent ranking = Await.started(WastorGiftRankingDetailsActivity.class);
        assertEquals(usid, ranking.getIntExtra("param_usid", 0));
        // The ranking lists the sender.
        PlayerRankStore ranks = (PlayerRankStore) Robolectric.buildActivity(WastorGiftRankingDetailsActivity.class, ranking).setup().get().getViewModel();
        Await.until(() -> ranks.listData.getValue() != null && !ranks.listData.getValue().isEmpty() && ranks.listData.getValue().get(0).userId == fan);

        // More comments than a page (20) holds: the moment opened again lists the first page; a drag to the list's end
        // brings the next, and the list stays where the finger took it.
        for (int i = 0; i < 21; i++) {
            ((PlaybackQueueController) WastorDynamicMainActivity.getBinderForDelete(details)).sendEvent(0, "more words " + i, author);
            int sent = i + 2;
            Await.until(() -> CommentListFragment.getListAdapter(comments).getDataCount() == sent);
        }
        WastorDynamicMainActivity again = details(usid);
        CommentListFragment all = commentsOf(again);
        Await.until(() -> CommentListFragment.getListAdapter(all).getDataCount() == 20);
        androidx.recyclerview.widget.RecyclerView list = CommentListFragment.getRecyclerView(all);
        // The finger lifts once the next page came: no drag moves the list after it.
        Await.dragUntil(list, () -> CommentListFragment.getListAdapter(all).getDataCount() == 22);
        Await.until(() -> !list.isLayoutRequested());
        assertTrue(list.getChildAdapterPosition(list.getChildAt(0)) > 0);
    }

    @Test
    public void heldCommentOpensOnlyItsMenu() throws Exception {
        int author = SignedIn.login("fb-detail-nora@example.com");
        SocialActions.addTopic("97", "Rivers", "Where water runs");
        Await.publishMoment("97", "Slow river");
        WastorDynamicMainActivity details = details(((unnamed.MomentPost) feed(97, 1).feedAdapter.getItem(0)).getUserId());
        PlaybackQueueController shown = (PlaybackQueueController) WastorDynamicMainActivity.getBinderForDelete(details);
        Await.until(() -> shown.currentHolder.getValue() != null);
        CommentListFragment comments = commentsOf(details);
        // The comment goes once the comments tab has its first page, as a user's comment does.
        Await.until(() -> CommentListFragment.getCommentPresenter(comments).items.getValue() != null);
        shown.sendEvent(0, "calm water", author);
        Await.until(() -> CommentListFragment.getListAdapter(comments).getDataCount() == 1
            && HttpClient.client().dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        // A finger held on the user's own comment opens its report menu; the delete question of a tap stays away.
        View text = CommentListFragment.getRecyclerView(comments).getChildAt(0).findViewById(R.id.wastor_tvComment);
        Await.until(() -> Await.wholeInWindow(text));
        int[] at = new int[2];
        text.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        text.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        text.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }

    @Test
    public void momentTextWrapsUnderTheLike() throws Exception {
        SignedIn.login("fb-detail-jade@example.com");
        SocialActions.addTopic("94", "Dances", "Steps you love");
        Await.publishMoment("94", "Kettle mazurka at dawn, the whole street dancing round the baker's van while the kettle sings along every step");
        Await.publishMoment("94", "Kettle mazurka");
        MomentListFragment feed = feed(94, 2);
        for (int i = 0; i < 2; i++) {
            unnamed.MomentPost moment = (unnamed.MomentPost) feed.feedAdapter.getItem(i);
            WastorDynamicMainActivity details = details(moment.getUserId());
            PlaybackQueueController shown = (PlaybackQueueController) WastorDynamicMainActivity.getBinderForDelete(details);
            Await.until(() -> shown.currentHolder.getValue() != null);
            // The text wraps within the window; the like lies whole in it, and a finger on it likes the moment.
            Await.until(() -> Await.wholeInWindow(details.dynamicDetailsView.contentText));
            Await.touch(details.dynamicDetailsView.likeView);
            Await.until(() -> shown.currentHolder.getValue().getLikeFlag() == 1);
        }
    }

    @Test
    public void longNameKeepsTheLikeInTheWindow() throws Exception {
        int author = SignedIn.login("fb-detail-kai@example.com");
        StartActions.ACCOUNTS.get("fb-detail-kai@example.com").nick = "Maximilian Wolfhardt";
        SocialActions.addTopic("95", "Hikes", "Trails you walk");
        Await.publishMoment("95", "Ridge walk");
        // The author is in his room now.
        int rid = Await.ownRoom(author);
        RoomActions.ROOMS.get(rid).members.add(author);
        MomentListFragment feed = feed(95, 1);
        // In the feed the author's in-room mark shows beside his face.
        View row = Await.row(feed.requireView().findViewById(R.id.wastor_recyclerview), 0);
        assertTrue(besideFace(row.findViewById(R.id.wastor_gsv_user_avatar), row.findViewById(R.id.wastor_iv_in_the_room)));
        WastorDynamicMainActivity details = details(((unnamed.MomentPost) feed.feedAdapter.getItem(0)).getUserId());
        PlaybackQueueController shown = (PlaybackQueueController) WastorDynamicMainActivity.getBinderForDelete(details);
        Await.until(() -> "Maximilian Wolfhardt".equals(details.dynamicDetailsView.nickLayout.getNickView().getText().toString()));
        // The author's face, 20-letter name and like lie whole in the window without a sideways drag; a finger on the like likes the moment.
        assertTrue(Await.wholeInWindow(details.dynamicDetailsView.giftSender));
        assertTrue(Await.wholeInWindow(details.dynamicDetailsView.nickLayout));
        assertTrue(Await.wholeInWindow(details.dynamicDetailsView.likeView));
        Await.touch(details.dynamicDetailsView.likeView);
        Await.until(() -> shown.currentHolder.getValue().getLikeFlag() == 1);
        // The author is marked in a room beside his face, and a finger on his face enters that room.
        assertEquals(View.VISIBLE, details.dynamicDetailsView.roomIcon.getVisibility());
        assertTrue(besideFace(details.dynamicDetailsView.giftSender, details.dynamicDetailsView.roomIcon));
        Await.touch(details.dynamicDetailsView.giftSender);
        Await.roomScreenOpened(rid);
    }

    @Test
    public void followFromTheDetailsHidesTheFollowWord() throws Exception {
        SignedIn.login("fb-detail-lena@example.com");
        SocialActions.addTopic("96", "Bridges", "Where you cross");
        Await.publishMoment("96", "Old stone bridge");
        int usid = ((unnamed.MomentPost) feed(96, 1).feedAdapter.getItem(0)).getUserId();
        SignedIn.login("fb-detail-milo@example.com");
        WastorDynamicMainActivity details = details(usid);
        TextView follow = details.dynamicDetailsView.followText;
        Await.until(() -> ((PlaybackQueueController) WastorDynamicMainActivity.getBinderForDelete(details)).currentHolder.getValue().getUid() != 0
            && follow.getVisibility() == View.VISIBLE && HttpClient.client().dispatcher().runningCallsCount() == 0);
        // Once the moment and its author have come, a finger on the author's follow word follows them: the word goes and the page says so.
        ShadowToast.reset();
        Await.touch(follow);
        Await.until(() -> follow.getVisibility() == View.GONE);
        assertEquals(ResourceUtils.getString(R.string.wastor_focus_success), ShadowToast.getTextOfLatestToast());
        // Left by its back arrow and opened again by a finger on the moment in the topic's feed, the details of the followed
        // author's moment show no follow word once the moment has come.
        Await.touch(details.findViewById(R.id.wastor_back));
        assertTrue(details.isFinishing());
        View feed = feed(96, 1).getView();
        Await.until(() -> HttpClient.client().dispatcher().runningCallsCount() == 0);
        Await.touch(feed, "Old stone bridge");
        WastorDynamicMainActivity again = Robolectric.buildActivity(WastorDynamicMainActivity.class, Await.started(WastorDynamicMainActivity.class)).setup().get();
        Await.until(() -> HttpClient.client().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, again.dynamicDetailsView.followText.getVisibility());
    }

    @Test
    public void likesTabListsWhoLikedTheMoment() throws Exception {
        SignedIn.login("fb-detail-lena@example.com");
        SocialActions.addTopic("96", "Gardens", "What grows");
        Await.publishMoment("96", "First tulips");
        SignedIn.login("fb-detail-milo@example.com");
        StartActions.ACCOUNTS.get("fb-detail-milo@example.com").nick = "Milo";
        int usid = ((unnamed.MomentPost) feed(96, 1).feedAdapter.getItem(0)).getUserId();
        List<String> names = new ArrayList<>(List.of("Milo"));
        for (int i = 0; i < 21; i++) {
            StartActions.Account liker = StartActions.register("detail-liker-" + i + "@example.com", "");
            liker.nick = "Liker " + i;
            names.add(liker.nick);
            SocialActions.likeMoment(usid, liker.uid);
        }
        WastorDynamicMainActivity details = details(usid);
        // A finger on the likes tab lists the first page of those who liked the moment, the latest first.
        Await.touch(details.getWindow().getDecorView(), StringFormatter.format(ResourceUtils.getString(R.string.wastor_like_num), "21"));
        LikeListFragment likes = Await.find(details.getSupportFragmentManager(), LikeListFragment.class);
        Await.until(() -> SignedIn.withText(likes.requireView(), "Liker 20") != null);
        RecyclerView list = likes.requireView().findViewById(R.id.wastor_recyclerview);
        List<?> shown = ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getData();
        Await.until(() -> shown.size() == 20);
        drawnUntilWhole(list);
        // The user's own like shows in the list; drags to its end bring the rest, each once.
        Await.touch(details.dynamicDetailsView.likeView);
        Await.until(() -> Await.row(list, "Milo") != null);
        Await.dragUntil(list, () -> shown.size() == 22);
        List<String> listed = new ArrayList<>();
        shown.forEach(user -> listed.add(((LikeUserItem) user).userName));
        assertEquals(listed.toString(), new HashSet<>(names), new HashSet<>(listed));
        assertEquals(22, listed.size());
        // The first liker's follow word stands beside or under their own name, within the row.
        assertTrue(Await.besideOrUnder(Await.row(list, 21), R.id.wastor_tvUserName, R.id.wastor_tvFollow));
        // The last row, once shown, asked for a next page: its empty answer lays the rows out again before the finger comes.
        Await.until(() -> HttpClient.client().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        // A finger on the first liker's face, at the list's end, opens their page.
        Await.touch(Await.row(list, 21).findViewById(R.id.wastor_ivUserAvatar));
        assertEquals(StartActions.ACCOUNTS.get("detail-liker-0@example.com").uid, Await.started(com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity.class).getIntExtra("key_uid", 0));
    }

    /** The window drawn frame by frame, as a screen draws it (the pager slides to a touched tab's page as it is drawn), until the view shows whole. */
    private static void drawnUntilWhole(View view) {
        View window = view.getRootView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        Await.until(() -> {
            ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            window.draw(frame);
            return Await.wholeInWindow(view);
        });
    }

    @Test
    public void momentPhotosShowAndOpenTheViewer() throws Exception {
        SignedIn.login("fb-detail-lou@example.com");
        SocialActions.addTopic("96", "Gardens", "What grows");
        String[] photos = new String[3];
        for (int i = 0; i < 3; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "garden-" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos[i] = photo.getAbsolutePath();
        }
        Await.publishMoment("96", "one bed", photos[0]);
        Await.publishMoment("96", "three beds", photos);
        // Newer moments above them, so the feed's first screen shows neither and their pictures first load in the details.
        for (int i = 0; i < 8; i++) {
            Await.publishMoment("96", "weeding " + i);
        }
        MomentListFragment feed = feed(96, 10);
        for (int i = 8; i < 10; i++) {
            unnamed.MomentPost moment = (unnamed.MomentPost) feed.feedAdapter.getItem(i);
            int count = moment.getPhotos().size();
            RecyclerView list = details(moment.getUserId()).dynamicDetailsView.photoList;
            // Each photo's cell lies whole in the window as the window lays itself out, its picture still loading or come.
            Await.until(() -> list.getChildCount() == count);
            for (int p = 0; p < count; p++) {
                assertTrue(Await.wholeInWindow(list.getChildAt(p)));
            }
            // A finger on the second photo (or the only one) opens the viewer at it.
            int second = Math.min(1, count - 1);
            Await.touch(list.getChildAt(second));
            assertEquals(second, Await.started(WastorDynamicPhotoBigActivity.class).getIntExtra("extra_pic_index", -1));
        }
    }

    /** Whether the mark, as its window lays it out, shows within or touching the face. */
    private static boolean besideFace(View face, View mark) {
        Rect faceSeen = new Rect();
        Rect markSeen = new Rect();
        face.getGlobalVisibleRect(faceSeen);
        faceSeen.inset(-1, -1);
        return mark.getGlobalVisibleRect(markSeen) && Rect.intersects(faceSeen, markSeen);
    }

    /** The topic's feed, once it lists the count of moments. */
    private static MomentListFragment feed(int topicId, int count) {
        WastorTopicsPageActivity page = Robolectric.buildActivity(WastorTopicsPageActivity.class, new Intent(
            RuntimeEnvironment.getApplication(), WastorTopicsPageActivity.class).putExtra("extra_tpid", topicId)).setup().get();
        MomentListFragment feed = (MomentListFragment) page.fragments.get(0);
        Await.until(() -> feed.feedAdapter.getDataCount() >= count);
        return feed;
    }

    private static WastorDynamicMainActivity details(int usid) {
        return Robolectric.buildActivity(WastorDynamicMainActivity.class, new Intent(
            RuntimeEnvironment.getApplication(), WastorDynamicMainActivity.class).putExtra("usid", usid)).setup().get();
    }

    private static CommentListFragment commentsOf(WastorDynamicMainActivity details) {
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentListFragment) {
                return (CommentListFragment) f;
            }
        }
        throw new AssertionError("no comments tab");
    }
}
