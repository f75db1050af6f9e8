package com.torlarex.wparty.gift.ui.activity;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.waitUntil;

import android.content.Intent;
import android.view.View;

import com.miller.parties.SignedIn;

import backend.GiftShopActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gifts received (job M.12): the accumulated tab shows each gift the user received with its count. */
@RunWith(RobolectricTestRunner.class)
public class WastorHasGiftActivityTest {

    @Test
    public void showsReceivedGiftsWithCounts() {
        SignedIn.as(3301);
        GiftShopActions.putGift(33011, "Rose 3301", 10, "http://127.0.0.1:18080/rose.png");
        GiftShopActions.putReceived(3302, 33011, 3);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorHasGiftActivity.class)
                .putExtra("extra_uid", 3302).putExtra("extra_page", 1);
        WastorHasGiftActivity activity = Robolectric.buildActivity(WastorHasGiftActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("Rose 3301") && texts(root).contains("x3"));
    }
}
