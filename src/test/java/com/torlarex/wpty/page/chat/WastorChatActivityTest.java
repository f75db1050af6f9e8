package com.torlarex.wpty.page.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.miller.parties.SignedIn;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;
import backend.GiftShopActions;
import backend.MoreActions;
import unnamed.HttpClient;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wparty.dynamic.ui.activity.MoreMenuTest;
import com.torlarex.wparty.dynamic.ui.activity.WastorDynamicMainActivity;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorRingCPActivity;
import com.torlarex.wpty.page.activity.WastorShareToFriendsActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;
import com.torlarex.wpty.widgets.WastorEmojiGridView;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import unnamed.BlackListManager;
import unnamed.CpRingStoreFragment;
import unnamed.ImManager;
import unnamed.PlaybackQueueController;
import unnamed.RoomProfile;
import unnamed.MomentPost;
import unnamed.UserInfoManager;

/** Private chat: text typed (with an emoji) in one user's chat reaches the other user through IM; the chat's ring and moment cards; its follow word follows the other user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorChatActivityTest {

    /**
     * At a phone's size the chat's controls (more, voice, text opener, emoji, image, gift) lie whole in the window under the
     * message list; the opener shows the text field, emoji and send, and a text with an emoji is sent through them.
     * In a longer exchange, where rows are reused for either side, each text shows on its own side.
     */
    @Test
    public void typedTextReachesTheOtherUser() throws Exception {
        int bob = SignedIn.login("fb-chat-bob");
        int alice = SignedIn.login("fb-chat-alice");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorChatActivity.class)
            .putExtra("opposite_uid", bob);
        WastorChatActivity chat = Robolectric.buildActivity(WastorChatActivity.class, intent).setup().get();
        Await.until(() -> chat.oppositeUserInfo != null && String.valueOf(bob).equals(chat.oppositeUserInfo.uid));
        for (int id : new int[] {R.id.wastor_chat_more, R.id.wastor_chat_bottombar_sound_cb, R.id.wastor_tv_send_entrance,
                R.id.wastor_chat_bottombar_emoji_iv, R.id.wastor_chat_bottombar_image_cb, R.id.wastor_chat_bottombar_gift_cb}) {
            assertTrue(Await.wholeInWindow(chat.findViewById(id)));
        }
        assertTrue(Await.wholeInWindow(chat.recyclerView) && chat.refreshLayout.getBottom() == chat.inputLayout.getTop());

        chat.findViewById(R.id.wastor_tv_send_entrance).performClick();
        chat.findViewById(R.id.wastor_chat_bottombar_emoji_cb).performClick();
        for (View shown : new View[] {chat.inputLayout.editItem.inputField, chat.inputLayout.actionButton, chat.inputLayout.emojiCheck}) {
            assertTrue(Await.wholeInWindow(shown));
        }
        GridView emojis = chat.inputLayout.emojiLayout.pages.get(0);
        assertTrue(Await.wholeInWindow(emojis.getChildAt(0)));
        // The page dots lie whole under the emojis, over none of them.
        View dots = chat.inputLayout.emojiLayout.pointerLayout;
        assertTrue(Await.wholeInWindow(dots) && dots.getTop() >= chat.inputLayout.emojiLayout.viewPager.getBottom());
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        chat.inputLayout.editItem.inputField.append("hello bob");
        Await.touch(chat.inputLayout.actionButton);
        Await.until(() -> ImServer.history(String.valueOf(bob), "c2c_" + alice).size() == 1
                && chat.chatAdapter.getItems().containsAll(ImServer.history(String.valueOf(alice), "c2c_" + bob)));
        // Bob's answer arrives; it and the text sent show in the open chat's list.
        ImServer.send(String.valueOf(bob), V2TIMManager.getMessageManager().createTextMessage("hi alice"), String.valueOf(alice), null, false);
        Await.until(() -> SignedIn.withText(chat.recyclerView, "hi alice") != null
                && SignedIn.withText(chat.recyclerView, received(bob, alice).getTextElem().getText()) != null);
        assertEquals(((WastorEmojiGridView) emojis).getEmojiList().get(0).content + "hello bob", received(bob, alice).getTextElem().getText());
        // The sender's chat shows the message it sent.
        assertTrue(chat.chatAdapter.getItems().contains(ImServer.history(String.valueOf(alice), "c2c_" + bob).get(0)));

        // A longer exchange, runs of her texts and his in turn, so the list reuses rows bound for one side for the other:
        // each text shows on its own side, hers at the right and his at the left.
        for (int i = 1; i <= 24; i++) {
            String text = "line " + i;
            boolean own = (i - 1) / 6 % 2 == 0;
            if (own) {
                chat.inputLayout.editItem.inputField.setText(text);
                Await.touch(chat.inputLayout.actionButton);
            } else {
                ImServer.send(String.valueOf(bob), V2TIMManager.getMessageManager().createTextMessage(text), String.valueOf(alice), null, false);
            }
            View[] bubble = new View[1];
            Await.until(() -> (bubble[0] = SignedIn.withText(chat.recyclerView, text)) != null && bubble[0].isShown()
                    && Await.wholeInWindow(bubble[0]));
            int[] at = new int[2];
            bubble[0].getLocationInWindow(at);
            int middle = bubble[0].getRootView().getWidth() / 2;
            assertTrue(text, own ? at[0] >= middle : at[0] + bubble[0].getWidth() <= middle);
        }
    }

    /**
     * A ring (type 601) given from the backpack to the CP and a moment shared to a friend (type 700), each
     * sent through the app's own screens, bind in the receiver's chat: their texts show, and a tap on the moment's card
     * opens the moment. The ring's row in the receiver's conversation list names it.
     */
    @Test
    public void ringAndSharedMomentCardsBind() throws Exception {
        MoreActions.install();
        GiftShopActions.install();
        GiftShopActions.putProduct(7702, 2, "Star Ring", 100, 30, "https://127.0.0.1/star-ring.png");
        int alice = SignedIn.login("fb-cards-alice");
        int bob = SignedIn.login("fb-cards-bob");
        BlackListManager.getInstance().subscribe(alice, 0);
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(bob, Collections.emptySet()).contains(alice));
        long[] couple = {9001, alice, bob, System.currentTimeMillis() / 1000};
        MoreActions.COUPLES.put(alice, couple);
        MoreActions.COUPLES.put(bob, couple);
        GiftShopActions.giveProduct(alice, 7702, 30);
        SignedIn.login("fb-cards-alice");
        BlackListManager.getInstance().subscribe(bob, 0);
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(alice, Collections.emptySet()).contains(bob));
        // Her profile holds her CP once she has opened the Me tab, which reloads it.
        Robolectric.buildActivity(WastorMainActivity.class).setup().get().bottomTab.getChildAt(3).performClick();
        Await.until(() -> UserInfoManager.getInstance().getCurrentUser().cpInfo != null);

        // The ring, from the ring store's backpack tab, to the CP.
        WastorRingCPActivity store = Robolectric.buildActivity(WastorRingCPActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), WastorRingCPActivity.class).putExtra("param_uid", bob)).setup().get();
        ((View) SignedIn.withText(store.tabLayout, store.getString(R.string.wastor_kroom_backpack)).getParent()).performClick();
        Await.until(() -> store.pageFragments.get(1).getView() != null);
        RecyclerView rings = store.pageFragments.get(1).requireView().findViewById(R.id.wastor_recycler_view);
        Await.until(() -> !((CpRingStoreFragment) store.pageFragments.get(1)).adapter.getItems().isEmpty());
        laidOut(rings).findViewById(R.id.wastor_tv_buy).performClick();
        SignedIn.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), store.getString(R.string.wastor_now_go)).performClick();
        Await.until(() -> ImServer.history(String.valueOf(bob), "c2c_" + alice).size() == 1);
        // The receiver's conversation list (Messages tab) names the ring.
        SignedIn.login("fb-cards-bob");
        WastorMainActivity main = Robolectric.buildActivity(WastorMainActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), WastorMainActivity.class).putExtra("jump", 2)).setup().get();
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.wastor_listview);
        String ringRow = store.getString(R.string.wastor_send_ring_text, "Star Ring");
        Await.until(() -> SignedIn.withText(list, ringRow) != null);
        assertTrue(Await.wholeInWindow(SignedIn.withText(list, ringRow)));
        SignedIn.login("fb-cards-alice");

        // The moment, from its details' more menu, shared to the friend.
        int usid = MoreMenuTest.publish("130", "Sunset at the pier");
        WastorDynamicMainActivity details = Robolectric.buildActivity(WastorDynamicMainActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), WastorDynamicMainActivity.class).putExtra("usid", usid)).setup().get();
        Await.until(() -> {
            MomentPost shown = ((PlaybackQueueController) WastorDynamicMainActivity.getBinderForMenu(details)).currentHolder.getValue();
            return shown != null && shown.getUid() > 0;
        });
        laidOut(details.actionMenuView).performClick();
        details.findViewById(R.id.wastor_tvShare).performClick();
        WastorShareToFriendsActivity share = Robolectric.buildActivity(WastorShareToFriendsActivity.class,
                Await.started(WastorShareToFriendsActivity.class)).setup().get();
        RecyclerView friends = share.findViewById(R.id.wastor_focus_friend_recyclerview);
        Await.until(() -> friends.getAdapter().getItemCount() == 1);
        laidOut(friends).findViewById(R.id.wastor_user_item_action_tv).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.wastor_edit_activity_et)).setText("Look at this");
        popup.findViewById(R.id.wastor_iv_send).performClick();
        Await.until(() -> ImServer.history(String.valueOf(bob), "c2c_" + alice).size() == 2);

        SignedIn.login("fb-cards-bob");
        WastorChatActivity chat = Await.chat(alice);
        // The latest message, the shared moment's card at the foot of the chat, shows whole inside the window.
        RecyclerView messages = chat.recyclerView;
        Await.until(() -> messages.getChildCount() > 0 && messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.wastor_tv_moment_text) != null);
        assertTrue(Await.wholeInWindow(messages.getChildAt(messages.getChildCount() - 1)));
        View ring = row(chat, R.id.wastor_tv_send_ring_one);
        assertEquals("Star Ring", ((TextView) ring.findViewById(R.id.wastor_tv_send_ring_one)).getText().toString());
        View moment = row(chat, R.id.wastor_tv_moment_text);
        assertEquals("Look at this", ((TextView) moment.findViewById(R.id.wastor_tv_share_text)).getText().toString());
        assertEquals("Sunset at the pier", ((TextView) moment.findViewById(R.id.wastor_tv_moment_text)).getText().toString());
        moment.performClick();
        MomentPost opened = (MomentPost) Await.started(WastorDynamicMainActivity.class).getSerializableExtra("param_info");
        assertEquals(usid, opened.getUserId());
    }

    /**
     * The CP bar's "Clock in" and "Memorial day activity" show only in a couple's chat; there they lie whole in the
     * window, and a touch on "Clock in" clocks in: the row hides and the clock-in card goes to the partner.
     */
    @Test
    public void cpBarShowsOnlyInACouplesChat() throws Exception {
        MoreActions.install();
        int carl = SignedIn.login("fb-cpbar-carl");
        int bob = SignedIn.login("fb-cpbar-bob");
        int alice = SignedIn.login("fb-cpbar-alice");
        WastorChatActivity stranger = Await.chat(carl);
        assertFalse(stranger.checkInText.isShown() || stranger.memorialDayText.isShown());
        long[] couple = {9003, alice, bob, System.currentTimeMillis() / 1000};
        MoreActions.COUPLES.put(alice, couple);
        MoreActions.COUPLES.put(bob, couple);
        BackendStandIn.STORE.put("cpMemorialDay", 1);
        WastorChatActivity chat = Await.chat(bob);
        Await.until(() -> chat.checkInText.isShown() && chat.memorialDayText.isShown());
        BackendStandIn.STORE.remove("cpMemorialDay");
        assertTrue(Await.wholeInWindow(chat.memorialDayText));
        Await.touch(chat.checkInText);
        Await.until(() -> ImServer.history(String.valueOf(bob), "c2c_" + alice).size() == 1);
        assertTrue(MoreActions.CP_CLOCK_INS.get(9003L).contains(alice));
        assertFalse(chat.checkInText.isShown());
    }

    /**
     * A text sent while the IM is logged out (as a lost connection does) stays the sender's own row, at the right of the
     * screen, with its failed mark; the mark's dialog "No" only closes it, and its resend, with the IM back, reaches the friend.
     */
    @Test
    public void failedMessageIsResentFromItsMark() throws Exception {
        int bob = SignedIn.login("fb-resend-bob");
        int alice = SignedIn.login("fb-resend-alice");
        MoreActions.FOLLOWS.put(alice, new HashSet<>(Collections.singleton(bob)));
        MoreActions.FOLLOWS.put(bob, new HashSet<>(Collections.singleton(alice)));
        // The app's IM login has answered, so the chat loads its history at once, not after an IM login of its own whose
        // late answer would log the IM in again after the logout below; the friend's earlier text shows from it.
        Await.until(() -> ImManager.getInstance().loggedIn);
        ImServer.send(String.valueOf(bob), V2TIMManager.getMessageManager().createTextMessage("hi alice"), String.valueOf(alice), null, false);
        WastorChatActivity chat = Await.chat(bob);
        Await.until(() -> SignedIn.withText(chat.recyclerView, "hi alice") != null);
        V2TIMManager.getInstance().logout(null);
        Await.touch(chat.findViewById(R.id.wastor_tv_send_entrance));
        chat.inputLayout.editItem.inputField.setText("are you there");
        Await.touch(chat.inputLayout.actionButton);
        Await.until(() -> SignedIn.withText(chat.recyclerView, "are you there") != null);
        View bubble = SignedIn.withText(chat.recyclerView, "are you there");
        View mark = ((View) bubble.getParent()).findViewById(R.id.wastor_self_send_failed);
        Await.until(() -> mark != null && mark.isShown());
        int[] at = new int[2];
        bubble.getLocationInWindow(at);
        assertTrue(at[0] >= bubble.getRootView().getWidth() / 2);

        V2TIMManager.getInstance().login(String.valueOf(alice), "sig-" + alice, null);
        Await.touch(mark);
        Await.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.wastor_no));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ImServer.history(String.valueOf(bob), "c2c_" + alice).size() == 1 && mark.isShown());
        Await.touch(mark);
        Await.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.wastor_yes));
        Await.until(() -> ImServer.history(String.valueOf(bob), "c2c_" + alice).size() == 2 && !mark.isShown());
        assertEquals("are you there", ImServer.history(String.valueOf(bob), "c2c_" + alice).get(1).getTextElem().getText());
    }

    /**
     * A gift from the chat's gift panel that gift.send refuses for too little gold asks to recharge and leaves no
     * row in the chat; sent again with the gold for it, the gift's row shows.
     */
    @Test
    public void refusedGiftLeavesNoRow() throws Exception {
        int bob = SignedIn.login("fb-chatgift-bob");
        int alice = SignedIn.login("fb-chatgift-alice");
        GiftShopActions.putGift(9641, "Orchid", 80, "");
        GiftShopActions.setGold(alice, 10);
        WastorChatActivity chat = Await.chat(bob);
        giveOrchid(chat);
        String recharge = chat.getString(R.string.wastor_recharge);
        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && SignedIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(recharge));
        assertNull(Await.row(chat.recyclerView, "x1"));
        Await.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.wastor_cancel));
        GiftShopActions.setGold(alice, 100);
        giveOrchid(chat);
        Await.until(() -> Await.row(chat.recyclerView, "x1") != null);
    }

    /** A chat gift given while the user sits in a room (the room goes on behind the chat) shows its row too. */
    @Test
    public void giftGivenWhileInARoomShowsItsRow() throws Exception {
        int bob = SignedIn.login("fb-roomgift-bob");
        Await.joinOwnRoom("fb-roomgift-alice");
        GiftShopActions.putGift(9641, "Orchid", 80, "");
        GiftShopActions.setGold(WastorApplication.getInstance().getUid(), 100);
        WastorChatActivity chat = Await.chat(bob);
        giveOrchid(chat);
        Await.until(() -> Await.row(chat.recyclerView, "x1") != null);
        Await.leaveRoom();
    }

    /** The chat's follow word in its top menu follows the other user: the word goes and the chat says so. */
    @Test
    public void followWordFollowsTheOtherUser() throws Exception {
        int bob = SignedIn.login("fb-chatfollow-bob");
        SignedIn.login("fb-chatfollow-alice");
        WastorChatActivity chat = Await.chat(bob);
        Await.until(() -> chat.followMenuText != null && chat.followMenuText.isShown()
            && HttpClient.client().dispatcher().runningCallsCount() == 0);
        ShadowToast.reset();
        Await.touch(chat.followMenuText);
        Await.until(() -> chat.followMenuText.getVisibility() == View.GONE);
        assertEquals(chat.getString(R.string.wastor_focus_success), ShadowToast.getTextOfLatestToast());
    }

    /** A room shared to a friend (its share screen's send) shows its name on the sender's own card in her chat with him. */
    @Test
    public void sharedRoomShowsOnTheSendersOwnCard() throws Exception {
        MoreActions.install();
        int alice = SignedIn.login("fb-roomcard-alice");
        int bob = SignedIn.login("fb-roomcard-bob");
        BlackListManager.getInstance().subscribe(alice, 0);
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(bob, Collections.emptySet()).contains(alice));
        SignedIn.login("fb-roomcard-alice");
        BlackListManager.getInstance().subscribe(bob, 0);
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(alice, Collections.emptySet()).contains(bob));
        RoomProfile room = new RoomProfile();
        room.setRid("1203");
        room.setRname("Sunny Room");
        WastorShareToFriendsActivity share = Robolectric.buildActivity(WastorShareToFriendsActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), WastorShareToFriendsActivity.class).putExtra("extra_room", room)).setup().get();
        RecyclerView friends = share.findViewById(R.id.wastor_focus_friend_recyclerview);
        Await.until(() -> friends.getAdapter().getItemCount() == 1);
        laidOut(friends).findViewById(R.id.wastor_user_item_action_tv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wastor_tv_send).performClick();
        Await.until(() -> ImServer.history(String.valueOf(bob), "c2c_" + alice).size() >= 1);

        WastorChatActivity chat = Await.chat(bob);
        View card = row(chat, R.id.wastor_tv_self_room_name);
        assertEquals("Sunny Room", ((TextView) card.findViewById(R.id.wastor_tv_self_room_name)).getText().toString());
    }

    /** Opens the chat's gift panel and gives the Orchid, each by a finger's touch. */
    private static void giveOrchid(WastorChatActivity chat) {
        Await.touch(chat.findViewById(R.id.wastor_chat_bottombar_gift_cb));
        Await.touch(chat.giftPanel.rootView, "Orchid");
        // The panel ignores taps closer together than its refresh interval.
        ShadowSystemClock.advanceBy(Duration.ofMillis(chat.giftPanel.refreshInterval));
        Await.touch(chat.giftPanel.sendButton);
    }

    private static V2TIMMessage received(int by, int from) {
        return ImServer.history(String.valueOf(by), "c2c_" + from).get(0);
    }

    /** The view's first child once the window has laid it out; it shows whole inside the window. */
    private static View laidOut(ViewGroup view) {
        Await.until(() -> view.getChildCount() > 0 && view.getChildAt(0).getHeight() > 0);
        assertTrue(Await.wholeInWindow(view.getChildAt(0)));
        return view.getChildAt(0);
    }

    /** The chat's row that holds a view of the id, once one does. */
    private static View row(WastorChatActivity chat, int id) {
        View[] found = new View[1];
        Await.until(() -> {
            for (int i = 0; i < chat.recyclerView.getChildCount(); i++) {
                found[0] = chat.recyclerView.getChildAt(i).findViewById(id) != null ? chat.recyclerView.getChildAt(i) : found[0];
            }
            return found[0] != null;
        });
        assertTrue(Await.wholeInWindow(found[0]));
        return found[0];
    }
}
