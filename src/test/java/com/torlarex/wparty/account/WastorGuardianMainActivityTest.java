package com.torlarex.wparty.account;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.miller.parties.R;
import com.miller.parties.SignedIn;

import backend.GiftShopActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** Guardians: the top guardian heads the page and every guardian is in the list. */
@RunWith(RobolectricTestRunner.class)
public class WastorGuardianMainActivityTest {

    @Test
    public void showsTopGuardianAndList() {
        SignedIn.as(3401);
        GiftShopActions.putGuardian(3402, guardian(3403, "Guard Cy", 100));
        GiftShopActions.putGuardian(3402, guardian(3404, "Guard Bob", 900));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorGuardianMainActivity.class)
                .putExtra(WastorGuardianMainActivity.Companion.getEXTRA_TO_UID(), 3402);
        WastorGuardianMainActivity activity = Robolectric.buildActivity(WastorGuardianMainActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // The page loads asynchronously, so the test waits until Cy's name is visible before it
        // reads the top slot.
        waitUntil(() -> texts(root).contains("Guard Cy"));
        assertEquals("Guard Bob", ((TextView) activity.findViewById(R.id.wastor_tvName)).getText().toString());
    }

    private static Map<String, Object> guardian(int uid, String nick, long value) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("uid", uid);
        g.put("nick", nick);
        g.put("sex", 1);
        g.put("avatar", "");
        g.put("guardValue", value);
        return g;
    }
}
