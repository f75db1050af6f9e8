package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.GiftShopActions;
import backend.MoreActions;
import unnamed.RingStoreFragment;

/** L.4 courtship ring store: a user without a CP buys a ring for a friend, pays for it and goes on to the confession. */
@RunWith(RobolectricTestRunner.class)
public class WastorRingCPActivityTest {

    @Test
    public void boughtRingLeadsToTheConfession() throws Exception {
        MoreActions.install();
        GiftShopActions.install();
        GiftShopActions.putProduct(7701, 2, "Moon Ring", 100, 30, "https://127.0.0.1/moon-ring.png");
        int beloved = SignedIn.login("ring-beloved@example.com");
        int asker = SignedIn.login("ring-asker@example.com");
        GiftShopActions.setGold(asker, 500);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorRingCPActivity.class).putExtra("param_uid", beloved);
        WastorRingCPActivity store = Robolectric.buildActivity(WastorRingCPActivity.class, intent).setup().get();
        Await.until(() -> store.pageFragments != null && ((RingStoreFragment) store.pageFragments.get(0)).selectedProduct != null);
        RingStoreFragment rings = (RingStoreFragment) store.pageFragments.get(0);
        assertEquals(7701, rings.selectedProduct.getProductIdCode());
        // The ring's cell, under the couple's row, the tabs and the page's controls, shows whole inside the window.
        Await.until(() -> rings.recyclerView.getChildCount() > 0);
        assertTrue(Await.wholeInWindow(rings.recyclerView.getChildAt(0)));

        rings.buyButton.performClick();
        Await.until(() -> rings.courtingHelper.getView() != null);
        rings.courtingHelper.getView().findViewById(R.id.wastor_tv_buy_goods).performClick();
        Await.until(() -> GiftShopActions.gold(asker) == 400);
        Await.until(() -> shadowOf(store).peekNextStartedActivity() != null);
        Intent confession = shadowOf(store).peekNextStartedActivity();
        assertEquals(WastorCPConfirmActivity.class.getName(), confession.getComponent().getClassName());
        assertEquals(beloved, confession.getIntExtra("extra_courting_uid", 0));
        assertEquals(7701, confession.getIntExtra("extra_courting_ring_id", 0));
    }
}
