package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import backend.GiftShopActions;
import backend.MoreActions;
import unnamed.RingStoreFragment;
import unnamed.ShoppingCart;

/** Courtship ring store: a user without a CP picks a ring (a finger on its cell) and buys it for a friend, pays for it and goes on to the confession. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorRingCPActivityTest {

    @Test
    public void boughtRingLeadsToTheConfession() throws Exception {
        MoreActions.install();
        GiftShopActions.install();
        GiftShopActions.putProduct(7701, 2, "Moon Ring", 100, 30, "https://127.0.0.1/moon-ring.png");
        GiftShopActions.putProduct(7700, 2, "Star Ring", 300, 30, "https://127.0.0.1/star-ring.png");
        int beloved = SignedIn.login("ring-beloved@example.com");
        int asker = SignedIn.login("ring-asker@example.com");
        GiftShopActions.setGold(asker, 500);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorRingCPActivity.class).putExtra("param_uid", beloved);
        WastorRingCPActivity store = Robolectric.buildActivity(WastorRingCPActivity.class, intent).setup().get();
        Await.until(() -> store.pageFragments != null && ((RingStoreFragment) store.pageFragments.get(0)).selectedProduct != null);
        RingStoreFragment rings = (RingStoreFragment) store.pageFragments.get(0);
        // The first ring is picked for the user (the star ring lists before the moon ring); a finger on the moon ring's
        // image, where the window lays out its cell, picks it.
        assertNotEquals(7701, rings.selectedProduct.getProductIdCode());
        int moon = 0;
        while (((ShoppingCart.CartProduct) rings.adapter.getItemAt(moon)).getProductIdCode() != 7701) {
            moon++;
        }
        Await.touch(Await.row(rings.recyclerView, moon).findViewById(R.id.wastor_iv_commodity));
        assertEquals(7701, rings.selectedProduct.getProductIdCode());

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
