package com.torlarex.wparty.rank.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import backend.GiftShopActions;
import backend.MoreActions;
import backend.StartActions;

import com.google.android.material.tabs.TabLayout;
import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.RankListFragment;

/**
 * Ranking screen (job N.1): the charm board's daily tab puts the users whom the run gave the most gifts today on its
 * podium, in order; its weekly tab counts the gifts of the last days too.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorRankIngMainActivityTest {

    @Test
    public void charmBoardRanksTheUsersByGiftsReceivedTodayAndThisWeek() {
        GiftShopActions.install();
        MoreActions.install();
        StartActions.Account star = StartActions.register("rank-star@example.com", "");
        star.nick = "Rank Star";
        StartActions.Account runnerUp = StartActions.register("rank-runner@example.com", "");
        runnerUp.nick = "Rank Runner";
        StartActions.Account earlier = StartActions.register("rank-earlier@example.com", "");
        earlier.nick = "Rank Earlier";
        GiftShopActions.putGift(45011, "Castle 4501", 1_000_000, "http://127.0.0.1:18080/castle.png");
        GiftShopActions.putReceived(star.uid, 45011, 3);
        GiftShopActions.putReceived(runnerUp.uid, 45011, 2);
        GiftShopActions.putReceived(earlier.uid, 45011, 5, System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        Await.signedIn(451099);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorRankIngMainActivity.class).putExtra("extra_type", 1);
        WastorRankIngMainActivity activity = Robolectric.buildActivity(WastorRankIngMainActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        Await.until(() -> SignedIn.withText(root, "Rank Star") != null && SignedIn.withText(root, "Rank Runner") != null);
        assertEquals(R.id.wastor_tvFirstName, SignedIn.withText(root, "Rank Star").getId());
        assertEquals(R.id.wastor_tvSecondName, SignedIn.withText(root, "Rank Runner").getId());
        assertNull(SignedIn.withText(root, "Rank Earlier"));

        Fragment charm = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            charm = page instanceof RankListFragment && page.requireArguments().getInt("param_rank") == 1 ? page : charm;
        }
        ((TabLayout) charm.requireView().findViewById(R.id.wastor_tabLayout)).getTabAt(1).view.performClick();
        Await.until(() -> SignedIn.withText(root, "Rank Earlier") != null);
        assertEquals(R.id.wastor_tvFirstName, SignedIn.withText(root, "Rank Earlier").getId());
    }
}
