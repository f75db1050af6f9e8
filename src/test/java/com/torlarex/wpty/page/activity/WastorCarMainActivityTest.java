/*
 * Signs in as user 3201, gives a product named Red Racer to user 3202, then opens the car screen
 * for 3202 and waits until that name shows anywhere in its window.
 */
package com.torlarex.wpty.page.activity;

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

/** Cars of a user: the grid shows the cars that user owns. */
@RunWith(RobolectricTestRunner.class)
public class WastorCarMainActivityTest {

    @Test
    public void showsTheUsersCars() {
        SignedIn.as(3201);
        GiftShopActions.putProduct(32011, 1, "Red Racer", 500, 7, "http://127.0.0.1:18080/car.png");
        // The product goes to 3202, not the signed-in 3201, so the grid passes only if it lists
        // the cars of the user named by key_uid rather than the viewer's own.
        GiftShopActions.giveProduct(3202, 32011, 7);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorCarMainActivity.class)
                .putExtra("key_nick", "Ann").putExtra("key_uid", 3202);
        WastorCarMainActivity activity = Robolectric.buildActivity(WastorCarMainActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // Polls the texts of the whole decor view, since the grid may fill only after setup() has
        // returned.
        waitUntil(() -> texts(root).contains("Red Racer"));
    }
}
