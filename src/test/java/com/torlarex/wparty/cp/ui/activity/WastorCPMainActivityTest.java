package com.torlarex.wparty.cp.ui.activity;

import android.content.Intent;
import android.view.View;

import backend.MoreActions;
import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.WastorCPConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CourtingCardDialog;

/**
 * Courting (jobs L.6, L.7) and the CP house (L.1): one user sends a confession, the other accepts the courting card,
 * and the accepter's CP house, empty before, then shows the pair.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorCPMainActivityTest {

    @Test
    public void acceptedCourtshipShowsThePairInTheHouse() {
        MoreActions.install();
        StartActions.Account asker = StartActions.register("cp-asker@example.com", "");
        asker.nick = "Romeo Cp";
        StartActions.Account beloved = StartActions.register("cp-beloved@example.com", "");
        beloved.nick = "Juliet Cp";
        Await.signedIn(asker.uid);
        Intent confirm = new Intent(RuntimeEnvironment.getApplication(), WastorCPConfirmActivity.class)
                .putExtra("extra_courting_uid", beloved.uid).putExtra("extra_courting_ring_id", 7);
        WastorCPConfirmActivity confession = Robolectric.buildActivity(WastorCPConfirmActivity.class, confirm).setup().get();
        confession.sendCourtingRequest(beloved.uid, 7, "Be my CP");
        Await.until(() -> MoreActions.ASKS.values().stream().anyMatch(a -> a[0] == asker.uid && a[1] == beloved.uid));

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
