package com.torlarex.wparty.rank.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import backend.GiftShopActions;
import backend.MoreActions;
import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ranking screen (job N.1): the charm board puts the users whom the run gave the most gifts on its podium, in order. */
@RunWith(RobolectricTestRunner.class)
public class WastorRankIngMainActivityTest {

    @Test
    public void charmBoardRanksTheUsersByGiftsReceived() {
        GiftShopActions.install();
        MoreActions.install();
        StartActions.Account star = StartActions.register("rank-star@example.com", "");
        star.nick = "Rank Star";
        StartActions.Account runnerUp = StartActions.register("rank-runner@example.com", "");
        runnerUp.nick = "Rank Runner";
        GiftShopActions.putGift(45011, "Castle 4501", 1_000_000, "http://127.0.0.1:18080/castle.png");
        GiftShopActions.putReceived(star.uid, 45011, 3);
        GiftShopActions.putReceived(runnerUp.uid, 45011, 2);
        Await.signedIn(451099);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorRankIngMainActivity.class).putExtra("extra_type", 1);
        WastorRankIngMainActivity activity = Robolectric.buildActivity(WastorRankIngMainActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        Await.until(() -> SignedIn.withText(root, "Rank Star") != null && SignedIn.withText(root, "Rank Runner") != null);
        assertEquals(R.id.wastor_tvFirstName, SignedIn.withText(root, "Rank Star").getId());
        assertEquals(R.id.wastor_tvSecondName, SignedIn.withText(root, "Rank Runner").getId());
    }
}
