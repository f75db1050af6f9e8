/*
 * Logs in the author and publishes a moment, then two later logins gift it through the backend
 * before the ranking screen opens for that moment. Once the screen's store lists rows, the test
 * checks the senders' order, the summary text, the viewer's shown rank and that the top row lies
 * whole in the window.
 */
package com.torlarex.wparty.dynamic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Html;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.SocialActions;
import unnamed.PlayerRankStore;
import unnamed.RankItem;
import unnamed.ResourceUtils;
import unnamed.StringFormatter;

/** Moment gift ranking: the senders of a moment's gifts are ranked by charm, with the totals and the viewer's own place. */
@RunWith(RobolectricTestRunner.class)
public class WastorGiftRankingDetailsActivityTest {

    @Test
    public void sendersAreRankedByCharm() throws Exception {
        int author = SignedIn.login("fb-rank-wendy");
        int usid = MoreMenuTest.publish("140", "gift me a song");
        int first = SignedIn.login("fb-rank-xavi");
        int second = SignedIn.login("fb-rank-yara");
        // With 300 against 50 in the last argument, first must rank above second.
        SocialActions.giftMoment(usid, first, 3, 300);
        SocialActions.giftMoment(usid, second, 1, 50);

        // param_usid selects the moment; param_uid carries the author's uid.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
            WastorGiftRankingDetailsActivity.class).putExtra("param_usid", usid).putExtra("param_uid", author);
        WastorGiftRankingDetailsActivity ranking = Robolectric.buildActivity(WastorGiftRankingDetailsActivity.class, intent).setup().get();
        PlayerRankStore store = (PlayerRankStore) ranking.getViewModel();
        Await.until(() -> store.listData.getValue() != null && !store.listData.getValue().isEmpty());

        RankItem top = store.listData.getValue().get(0);
        assertEquals(first, top.userId);
        assertEquals(second, store.listData.getValue().get(1).userId);
        // The gift counts 3 and 1 sum to 4, from 2 senders; Html.fromHtml and toString drop the
        // markup before comparing with the shown text.
        assertEquals(Html.fromHtml(StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_dynamic_gift_rank_desc), 4, 2)).toString(),
            ranking.tvGiftInfoDesc.getText().toString());
        // second logged in last, so this is the viewer's own place, behind first.
        assertEquals("2", ranking.tvRank.getText().toString());

        // The top sender's row, under the screen's header and above the viewer's own row, shows whole inside the window.
        RecyclerView list = (RecyclerView) ((ViewGroup) ranking.findViewById(com.miller.parties.R.id.wastor_subLayout)).getChildAt(0);
        // Rows exist only after layout, so the geometry check waits for one.
        Await.until(() -> list.getChildCount() > 0);
        assertTrue(Await.wholeInWindow(list.getChildAt(0)));
    }
}
