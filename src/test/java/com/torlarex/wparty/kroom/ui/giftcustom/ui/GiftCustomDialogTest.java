package com.torlarex.wparty.kroom.ui.giftcustom.ui;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import backend.BackendStandIn;
import backend.GiftShopActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.chat.WastorChatActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import unnamed.ResourceUtils;

/**
 * Custom gift cards (gift.getCustomizationCards): the gift panel's custom card entry loads the user's cards
 * into the sheet (with no "No data" above them, each with its expiry date and days online), and a card awaiting its
 * video opens the video upload screen for that card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GiftCustomDialogTest {

    @Test
    public void sheetShowsTheCardsAndUseOpensItsUpload() throws Exception {
        int partner = SignedIn.login("card-partner@example.com");
        int me = SignedIn.login("card-pick@example.com");
        GiftShopActions.putGiftCard(me, 7201, 0, "Star card", 2, 30);
        WastorChatActivity host = openCardSheet(partner);
        Await.until(() -> sheet(host) != null && sheet(host).getDialog() != null
                && withText(sheet(host).getDialog().getWindow().getDecorView(), "Star card") != null);
        assertFalse(texts(sheet(host).getDialog().getWindow().getDecorView()).contains(ResourceUtils.getString(R.string.wastor_no_data)));
        // The card awaiting its video tells when it expires, 30 days from today, and its gift's days online.
        assertTrue(texts(sheet(host).getDialog().getWindow().getDecorView()).contains(
                ResourceUtils.getString(R.string.wastor_txt_gift_custom_item_expire) + java.time.LocalDate.now().plusDays(30)));
        assertTrue(texts(sheet(host).getDialog().getWindow().getDecorView()).contains(
                RuntimeEnvironment.getApplication().getString(R.string.wastor_txt_gift_custom_item_online, 30)));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        withText(sheet(host).getDialog().getWindow().getDecorView(), ResourceUtils.getString(R.string.wastor_use)).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WastorGiftCustomUploadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7201, started.getIntExtra("id", 0));
        assertEquals(2, started.getIntExtra("type", 0));
        sheet(host).dismiss();
        host.finish();
    }

    /** A user with no cards sees the sheet's "No data". */
    @Test
    public void sheetWithNoCardsShowsNoData() throws Exception {
        int partner = SignedIn.login("card-partner2@example.com");
        SignedIn.login("card-none@example.com");
        WastorChatActivity host = openCardSheet(partner);
        Await.until(() -> sheet(host) != null && sheet(host).getDialog() != null && sheet(host).getDialog().isShowing());
        assertTrue(texts(sheet(host).getDialog().getWindow().getDecorView()).contains(ResourceUtils.getString(R.string.wastor_no_data)));
        sheet(host).dismiss();
        host.finish();
    }

    /**
     * Opens the chat's gift panel on its custom tab (with one gift, Card Rose, in the shop) and taps that tab's first
     * cell, the custom card entry.
     */
    private static WastorChatActivity openCardSheet(int partner) throws Exception {
        GiftShopActions.putGift(7299, "Card Rose", 10, "");
        BackendStandIn.STORE.put("giftTabs.im", List.of(Map.of("name", "Custom", "kind", 2, "selected", true)));
        try {
            WastorChatActivity host = Await.chatGiftPanel(partner);
            Await.tapGift(host.giftPanel, ResourceUtils.getString(R.string.wastor_txt_gift_custom2));
            return host;
        } finally {
            BackendStandIn.STORE.remove("giftTabs.im");
        }
    }

    private static GiftCustomDialog sheet(WastorChatActivity host) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GiftCustomDialog) {
                return (GiftCustomDialog) fragment;
            }
        }
        return null;
    }
}
