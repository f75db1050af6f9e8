/*
 * Tests the coin wallet screen against the billing client and gift shop backend from the test
 * support code. Each test registers a coin product under one id on both sides, adds a device
 * account, and builds the activity. It then waits until the product's price appears in the list
 * and clicks that row. Gold is credited only when the billing client has been told to approve the
 * next purchase, and the gold label follows the server. Each test uses its own user id and product
 * id, so state kept between tests does not collide.
 */
package com.torlarex.wpty.page.pays;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.view.View;
import android.view.ViewGroup;

import com.miller.parties.SignedIn;

import backend.GiftShopActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PlayBillingClient;

/** Wallet: lists the coin products, and a paid purchase passes the server's receipt check and raises the gold. */
@RunWith(RobolectricTestRunner.class)
public class WastorPayApprovalActivityTest {

    @Test
    public void paidPurchaseIsVerifiedAndRaisesGold() {
        SignedIn.as(3101);
        // The product is registered under one id in both places: the server grants 600 coins for
        // it and the billing client shows it priced US$4.99.
        GiftShopActions.putCoinProduct("coins_3101", 600);
        PlayBillingClient.putProduct("coins_3101", "US$4.99");
        // The screen is built with one account of type com.google present on the device.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("ann@gmail.com", "com.google"));

        WastorPayApprovalActivity activity = Robolectric.buildActivity(WastorPayApprovalActivity.class).setup().get();
        ViewGroup list = activity.getBinding().listView;
        // Waiting for a gold label of 0 as well as the price makes sure the balance has loaded
        // before the purchase, so the later 600 is the credited amount and not an earlier value.
        waitUntil(() -> texts(list).contains("US$4.99") && "0".equals(activity.getBinding().tvGold.getText().toString()));

        // Approval is set up before the click, so the purchase the click starts completes as paid.
        PlayBillingClient.approveNextPurchase();
        rowOf(list, "US$4.99").performClick();
        // The server balance is awaited first, then the label, which shows the balance only after
        // the server has credited it.
        waitUntil(() -> GiftShopActions.gold(3101) == 600);
        waitUntil(() -> "600".equals(activity.getBinding().tvGold.getText().toString()));
    }

    @Test
    public void unpaidFlowLeavesGoldAlone() {
        SignedIn.as(3102);
        GiftShopActions.putCoinProduct("coins_3102", 600);
        PlayBillingClient.putProduct("coins_3102", "US$5.99");
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("bob@gmail.com", "com.google"));

        WastorPayApprovalActivity activity = Robolectric.buildActivity(WastorPayApprovalActivity.class).setup().get();
        ViewGroup list = activity.getBinding().listView;
        waitUntil(() -> texts(list).contains("US$5.99"));
        rowOf(list, "US$5.99").performClick();
        // Without an approval the flow ends in a toast; the test waits for any toast and then
        // checks that the server balance stayed 0.
        waitUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, GiftShopActions.gold(3102));
    }

    /**
     * Returns the first direct child of the list whose texts include the given string, and fails
     * the test with an AssertionError when none does.
     */
    private static View rowOf(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
