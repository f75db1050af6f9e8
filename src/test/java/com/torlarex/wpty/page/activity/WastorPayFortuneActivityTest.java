package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.GiftShopActions;
import unnamed.FirstRechargeLotteryDialog;

/**
 * Wheel of fortune (Q.4): the wheel shows the draws earned by recharging; a spin takes a draw and
 * shows the prize won when the wheel stops; with no draw left the spin is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorPayFortuneActivityTest {

    private static Map<String, Object> prize(String name, int count) {
        Map<String, Object> prize = new LinkedHashMap<>();
        prize.put("name", name);
        prize.put("image", "http://127.0.0.1:18080/" + name + ".png");
        prize.put("count", count);
        return prize;
    }

    @Test
    public void spinTakesADrawAndShowsThePrize() {
        SignedIn.as(960001);
        List<Object> prizes = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            prizes.add(prize("prize" + i, i + 2));
        }
        Map<String, Object> wheel = new LinkedHashMap<>();
        wheel.put("countdown", 600);
        wheel.put("goldAmount", 99);
        wheel.put("drawCount", 1);
        wheel.put("prizes", prizes);
        GiftShopActions.putGiftBox(4, wheel);

        WastorPayFortuneActivity activity = Robolectric.buildActivity(WastorPayFortuneActivity.class).setup().get();
        Await.until(() -> activity.countText.getText().toString().contains("1"));

        activity.findViewById(R.id.wastor_tv_lottery).performClick();
        Await.until(() -> activity.getGiftDialog.getVisibility() == View.VISIBLE);
        assertEquals("x2", activity.giftNumText.getText().toString());
        assertEquals(0, wheel.get("drawCount"));

        activity.findViewById(R.id.wastor_tv_lottery).performClick();
        Await.until(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FirstRechargeLotteryDialog));
    }
}
