package com.torlarex.wparty.rank.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.GiftShopActions;
import backend.MoreActions;
import backend.RoomActions;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.RankFragment;
import unnamed.RankListFragment;
import unnamed.StringFormatter;

/**
 * Ranking screen: the charm board's daily tab puts the users whom the run gave the most gifts today on its
 * podium, in order, the next ones in the list under it and the user's own row at the bottom, all inside the window of
 * a phone; a ranked user in a room is marked so, and a finger on his face enters that room; its weekly tab counts the gifts
 * of the last days too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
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
        GiftShopActions.putReceived(star.uid, 45011, 9);
        GiftShopActions.putReceived(runnerUp.uid, 45011, 8);
        GiftShopActions.putReceived(earlier.uid, 45011, 20, System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        // The third on the podium, then a fourth and the user fifth in the list.
        for (int i = 3; i <= 5; i++) {
            StartActions.Account next = StartActions.register("rank-" + i + "@example.com", "");
            next.nick = "Rank " + i;
            GiftShopActions.putReceived(next.uid, 45011, 10 - i);
        }
        // The first and the fourth are each in a room now.
        int starRoom = Await.ownRoom(star.uid);
        RoomActions.ROOMS.get(starRoom).members.add(star.uid);
        int fourth = StartActions.ACCOUNTS.get("rank-4@example.com").uid;
        int fourthRoom = Await.ownRoom(fourth);
        RoomActions.ROOMS.get(fourthRoom).members.add(fourth);
        Await.signedIn(StartActions.ACCOUNTS.get("rank-5@example.com").uid);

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
        View daily = Await.find(charm.getChildFragmentManager(), RankFragment.class).requireView();
        RecyclerView list = daily.findViewById(R.id.wastor_recyclerview);
        Await.until(() -> list.getChildCount() >= 2);
        TextView ownRank = daily.findViewById(R.id.wastor_layoutSelf).findViewById(R.id.wastor_tvRanking);
        assertEquals(StringFormatter.formatRank(5), ownRank.getText().toString());
        for (int id : new int[] {R.id.wastor_ivFirst, R.id.wastor_tvFirstName, R.id.wastor_ivSecond, R.id.wastor_tvSecondName,
                R.id.wastor_ivThird, R.id.wastor_tvThirdName, R.id.wastor_layoutSelf}) {
            assertTrue(daily.getResources().getResourceEntryName(id), Await.wholeInWindow(daily.findViewById(id)));
        }
        assertTrue(Await.wholeInWindow(list.getChildAt(1)));
        // The podium's first and the fourth's row are marked in a room; a finger on the fourth's face enters his room.
        assertEquals(View.VISIBLE, daily.findViewById(R.id.wastor_view_online_first).findViewById(R.id.wastor_iv_in_the_room).getVisibility());
        View fourthRow = Await.row(list, "Rank 4");
        assertEquals(View.VISIBLE, fourthRow.findViewById(R.id.wastor_iv_in_the_room).getVisibility());
        Await.touch(fourthRow.findViewById(R.id.wastor_ivAvater));
        Await.roomScreenOpened(fourthRoom);
        ((TabLayout) charm.requireView().findViewById(R.id.wastor_tabLayout)).getTabAt(1).view.performClick();
        Await.until(() -> SignedIn.withText(root, "Rank Earlier") != null);
        assertEquals(R.id.wastor_tvFirstName, SignedIn.withText(root, "Rank Earlier").getId());
    }
}
