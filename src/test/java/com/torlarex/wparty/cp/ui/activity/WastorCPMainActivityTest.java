package com.torlarex.wparty.cp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStandIn;
import backend.GiftShopActions;
import backend.MoreActions;
import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.WastorCPConfirmActivity;
import com.torlarex.wpty.page.chat.WastorChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CourtingCardDialog;
import unnamed.GiftFragment;
import unnamed.GiftUpgradeDialog;

/**
 * Courting, the CP clock-in card and the CP house: one user holds the confession's heart to
 * send it; the other taps the courting card in the chat with him and holds its heart to accept; the new pair's
 * clock-in card in that chat clocks in; and the accepter's CP house then shows the pair.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorCPMainActivityTest {

    @Test
    public void acceptedCourtshipShowsThePairInTheHouse() throws Exception {
        MoreActions.install();
        int belovedUid = SignedIn.login("cp-beloved@example.com");
        StartActions.ACCOUNTS.get("cp-beloved@example.com").nick = "Juliet Cp";
        SignedIn.login("cp-asker@example.com");
        StartActions.Account asker = StartActions.ACCOUNTS.get("cp-asker@example.com");
        asker.nick = "Romeo Cp";
        BackendStandIn.STORE.put("courtingLetter", "Be my CP");
        Intent confirm = new Intent(RuntimeEnvironment.getApplication(), WastorCPConfirmActivity.class)
                .putExtra("extra_courting_uid", belovedUid).putExtra("extra_courting_ring_id", 7);
        WastorCPConfirmActivity confession = Robolectric.buildActivity(WastorCPConfirmActivity.class, confirm).setup().get();
        EditText letter = confession.findViewById(R.id.wastor_edt_text);
        Await.until(() -> "Be my CP".equals(letter.getText().toString()));
        // Holding the heart for three seconds sends the confession; the beloved gets the courting card (type 603).
        confession.findViewById(R.id.wastor_iv_accept).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Await.until(confession::isFinishing);
        BackendStandIn.STORE.remove("courtingLetter");
        List<V2TIMMessage> got = ImServer.history(String.valueOf(belovedUid), "c2c_" + asker.uid);
        assertEquals(1, got.size());
        assertTrue(got.get(0).getCustomElem().getDescription().contains("603"));
        assertTrue(new String(got.get(0).getCustomElem().getData(), StandardCharsets.UTF_8).contains("\"letterText\":\"Be my CP\""));
        // The confession opens the asker's chat with her, where his own card (603) shows its words.
        WastorChatActivity mine = Robolectric.buildActivity(WastorChatActivity.class, Await.started(WastorChatActivity.class)).setup().get();
        String sent = mine.getString(R.string.wastor_courting_status_confirmed_for_sender);
        Await.until(() -> SignedIn.withText(row(mine, R.id.wastor_rl_match_info), sent) != null);

        // In the beloved's chat with the asker a tap on the card opens it; holding its heart for three seconds accepts.
        SignedIn.login("cp-beloved@example.com");
        WastorChatActivity chat = Await.chat(asker.uid);
        row(chat, R.id.wastor_rl_match_info).findViewById(R.id.wastor_rl_match_info).performClick();
        Await.until(() -> Await.find(chat.getSupportFragmentManager(), CourtingCardDialog.class) != null
                && Await.find(chat.getSupportFragmentManager(), CourtingCardDialog.class).getView() != null);
        CourtingCardDialog card = Await.find(chat.getSupportFragmentManager(), CourtingCardDialog.class);
        assertEquals("Be my CP", ((TextView) card.getView().findViewById(R.id.wastor_tv_text)).getText().toString());
        card.getView().findViewById(R.id.wastor_iv_accept).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Await.until(() -> MoreActions.COUPLES.containsKey(belovedUid) && MoreActions.COUPLES.get(belovedUid) == MoreActions.COUPLES.get(asker.uid));
        String accepted = chat.getString(R.string.wastor_courting_status_confirmed_for_receiver);
        Await.until(() -> SignedIn.withText(row(chat, R.id.wastor_rl_match_info), accepted) != null);

        // The chat with the new CP shows the clock-in row until she clocks in today (its memorial day hides with the same answer).
        WastorChatActivity pair = Await.chat(asker.uid);
        Await.until(() -> pair.findViewById(R.id.wastor_tv_cp_memorial_day).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, pair.findViewById(R.id.wastor_rl_cp_check_in).getVisibility());
        pair.finish();
        // The pair's clock-in card (type 600, as the server sends it in the partner's name) clocks in on a tap.
        ImServer.send(String.valueOf(asker.uid), V2TIMManager.getMessageManager().createCustomMessage(
                "{\"time_slot\":1,\"cart_status\":0,\"score\":0}".getBytes(StandardCharsets.UTF_8),
                "{\"type\":600,\"text\":\"Good morning\"}", null), String.valueOf(belovedUid), null, false);
        View clockIn = row(chat, R.id.wastor_tv_sigin).findViewById(R.id.wastor_tv_sigin);
        assertEquals(chat.getString(R.string.wastor_clock_in), ((TextView) clockIn).getText().toString());
        clockIn.performClick();
        Await.until(() -> !clockIn.isEnabled());
        assertTrue(MoreActions.CP_CLOCK_INS.get(MoreActions.COUPLES.get(belovedUid)[0]).contains(belovedUid));
        assertNotNull(Await.find(chat.getSupportFragmentManager(), GiftUpgradeDialog.class));
        // Her own clock-in card goes to him, and shows in her chat with the day she clocked in.
        String today = java.time.LocalDate.now().toString();
        Await.until(() -> SignedIn.withText(row(chat, R.id.wastor_tv_sigin_two), today) != null);

        // The gifts the pair received show in the house once each, also when the list has asked for its next page.
        String[] names = {"Cp Tulip", "Cp Lily", "Cp Daisy"};
        for (int i = 0; i < names.length; i++) {
            GiftShopActions.putGift(7601 + i, names[i], 10, "");
            GiftShopActions.putReceived(belovedUid, 7601 + i, 1);
        }
        WastorCPMainActivity house = Robolectric.buildActivity(WastorCPMainActivity.class).setup().get();
        View root = house.getWindow().getDecorView();
        Await.until(() -> SignedIn.withText(root, "Romeo Cp") != null && SignedIn.withText(root, "Juliet Cp") != null);
        Await.until(() -> Await.find(house.getSupportFragmentManager(), GiftFragment.class) != null);
        GiftFragment gifts = Await.find(house.getSupportFragmentManager(), GiftFragment.class);
        // The next page's answer has come when the loader reports an empty next page (1).
        Await.until(() -> gifts.viewModel.stateData.getValue() != null && gifts.viewModel.stateData.getValue().first == 1);
        for (String name : names) {
            int shown = 0;
            for (int i = 0; i < gifts.recyclerView.getChildCount(); i++) {
                TextView text = gifts.recyclerView.getChildAt(i).findViewById(R.id.wastor_tv_gift_name);
                shown += text != null && name.contentEquals(text.getText()) ? 1 : 0;
            }
            assertEquals(name, 1, shown);
        }
    }

    /** The chat's row (as the window lays its list out) that holds a view of the id, once one does; the row shows whole. */
    private static View row(WastorChatActivity chat, int id) {
        View[] found = new View[1];
        Await.until(() -> {
            for (int i = 0; i < chat.recyclerView.getChildCount(); i++) {
                found[0] = chat.recyclerView.getChildAt(i).findViewById(id) != null ? chat.recyclerView.getChildAt(i) : found[0];
            }
            return found[0] != null && found[0].getHeight() > 0;
        });
        assertTrue(Await.wholeInWindow(found[0]));
        return found[0];
    }
}
