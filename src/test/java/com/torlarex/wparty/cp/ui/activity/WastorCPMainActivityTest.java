package com.torlarex.wparty.cp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import backend.BackendStandIn;
import backend.MoreActions;
import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.WastorCPConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.List;

import unnamed.CourtingCardDialog;

/**
 * Courting (jobs L.6, L.7) and the CP house (L.1): one user holds the confession's heart to send it, the other gets the
 * courting card and accepts it, and the accepter's CP house, empty before, then shows the pair.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorCPMainActivityTest {

    @Test
    public void acceptedCourtshipShowsThePairInTheHouse() throws Exception {
        MoreActions.install();
        StartActions.Account beloved = StartActions.register("cp-beloved@example.com", "");
        beloved.nick = "Juliet Cp";
        SignedIn.login("cp-asker@example.com");
        StartActions.Account asker = StartActions.ACCOUNTS.get("cp-asker@example.com");
        asker.nick = "Romeo Cp";
        BackendStandIn.STORE.put("courtingLetter", "Be my CP");
        Intent confirm = new Intent(RuntimeEnvironment.getApplication(), WastorCPConfirmActivity.class)
                .putExtra("extra_courting_uid", beloved.uid).putExtra("extra_courting_ring_id", 7);
        WastorCPConfirmActivity confession = Robolectric.buildActivity(WastorCPConfirmActivity.class, confirm).setup().get();
        EditText letter = confession.findViewById(R.id.wastor_edt_text);
        Await.until(() -> "Be my CP".equals(letter.getText().toString()));
        // L.6: holding the heart for three seconds sends the confession; the beloved gets the courting card (type 603).
        confession.findViewById(R.id.wastor_iv_accept).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Await.until(confession::isFinishing);
        BackendStandIn.STORE.remove("courtingLetter");
        List<V2TIMMessage> got = ImServer.history(String.valueOf(beloved.uid), "c2c_" + asker.uid);
        assertEquals(1, got.size());
        assertTrue(got.get(0).getCustomElem().getDescription().contains("603"));
        assertTrue(new String(got.get(0).getCustomElem().getData(), StandardCharsets.UTF_8).contains("\"letterText\":\"Be my CP\""));

        Await.signedIn(beloved.uid);
        WastorCPMainActivity empty = Robolectric.buildActivity(WastorCPMainActivity.class).setup().get();
        Await.until(() -> empty.getSupportFragmentManager().findFragmentByTag("not") != null);
        CourtingCardDialog card = new CourtingCardDialog();
        boolean[] accepted = new boolean[1];
        card.showCard(asker.uid, 7, 1, "", "", "Be my CP", (type, ok) -> accepted[0] = type == 1 && ok,
                empty.getSupportFragmentManager());
        Await.until(card::isAdded);
        card.requestCourting(asker.uid, 7, 1);
        Await.until(() -> accepted[0]);

        WastorCPMainActivity house = Robolectric.buildActivity(WastorCPMainActivity.class).setup().get();
        View root = house.getWindow().getDecorView();
        Await.until(() -> SignedIn.withText(root, "Romeo Cp") != null && SignedIn.withText(root, "Juliet Cp") != null);
    }
}
