package com.torlarex.wparty.store.ui.activity;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.waitUntil;
import static com.miller.parties.SignedIn.withText;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import backend.GiftShopActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ResourceUtils;

/** Store (job M.8): the car page selects its first car and shows its price; buying it takes that price from the gold. */
@RunWith(RobolectricTestRunner.class)
public class WastorStoreNavActivityTest {

    @Test
    public void buysTheSelectedCar() {
        SignedIn.as(4001);
        GiftShopActions.setGold(4001, 5000);
        GiftShopActions.putProduct(40011, 1, "Green Jet", 217, 7, "http://127.0.0.1:18080/jet.png");

        WastorStoreNavActivity activity = Robolectric.buildActivity(WastorStoreNavActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        View buy = activity.findViewById(R.id.wastor_tv_buy);
        waitUntil(() -> texts(root).contains("217") && buy.getVisibility() == View.VISIBLE);
        // The first car's cell, under the store's controls and its nav, shows whole inside the window.
        assertTrue(Await.wholeInWindow(((ViewGroup) activity.findViewById(R.id.wastor_recyclerview)).getChildAt(0)));

        // The page's first car is the selection; its price shows in the bottom bar.
        long price = Long.parseLong(((TextView) activity.findViewById(R.id.wastor_tv_commodity_discount_price)).getText().toString());
        buy.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        withText(dialog, ResourceUtils.getString(R.string.wastor_confirm)).performClick();
        waitUntil(() -> GiftShopActions.gold(4001) == 5000 - price);
        waitUntil(() -> ResourceUtils.getString(R.string.wastor_buy_in_success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
