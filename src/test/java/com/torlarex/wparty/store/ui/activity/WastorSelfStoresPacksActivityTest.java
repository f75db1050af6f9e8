package com.torlarex.wparty.store.ui.activity;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.waitUntil;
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

import unnamed.ResourceUtils;
import unnamed.StringFormatter;

/** Backpack (job M.10): the owned car is listed, and "use" puts it in use on the server. */
@RunWith(RobolectricTestRunner.class)
public class WastorSelfStoresPacksActivityTest {

    @Test
    public void usesAnOwnedCar() {
        SignedIn.as(3701);
        GiftShopActions.putProduct(37011, 1, "Blue Comet", 300, 7, "http://127.0.0.1:18080/comet.png");
        GiftShopActions.giveProduct(3701, 37011, 7);

        WastorSelfStoresPacksActivity activity = Robolectric.buildActivity(WastorSelfStoresPacksActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        String use = ResourceUtils.getString(R.string.wastor_use);
        String days = StringFormatter.format(ResourceUtils.getString(R.string.wastor_number_of_days), 7);
        waitUntil(() -> texts(root).contains(days) && texts(root).contains(use));
        // The car's cell, under the pack's controls and its nav, shows whole inside the window.
        assertTrue(Await.wholeInWindow(((ViewGroup) root.findViewById(R.id.wastor_recycler_view)).getChildAt(0)));

        TextView button = root.findViewById(R.id.wastor_tv_buy);
        button.performClick();
        String inUse = ResourceUtils.getString(R.string.wastor_useing);
        waitUntil(() -> texts(root).contains(inUse));
    }
}
