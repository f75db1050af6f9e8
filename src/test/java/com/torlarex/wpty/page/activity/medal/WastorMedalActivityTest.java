package com.torlarex.wpty.page.activity.medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.GiftShopActions;
import unnamed.BaseRecyclerAdapter;
import unnamed.MedalInfo;

/**
 * Medal center: the user's achievement medals fill the medal row and the counts of each of
 * the four medal types show under it.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorMedalActivityTest {

    @Test
    public void ownedMedalsAndTypeCountsShow() {
        int uid = 950001;
        GiftShopActions.install();
        Await.signedIn(uid);
        GiftShopActions.putMedal(9501, 1, "Night Star", "");
        GiftShopActions.putMedal(9502, 2, "Helper", "");
        GiftShopActions.giveMedal(uid, 9501);

        Intent intent = new Intent(WastorApplication.getInstance(), WastorMedalActivity.class).putExtra("extra_uid", uid);
        ActivityController<WastorMedalActivity> screen = Robolectric.buildActivity(WastorMedalActivity.class, intent).setup();
        WastorMedalActivity activity = screen.get();
        BaseRecyclerAdapter<?, ?> medals = (BaseRecyclerAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.wastor_rv_adorns)).getAdapter();
        BaseRecyclerAdapter<?, ?> counts = (BaseRecyclerAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.wastor_rv_labels)).getAdapter();
        // The counts show zeros until the user's medals come, then one first-type medal (listed fourth to first).
        Await.until(() -> List.of(0, 0, 0, 1).equals(counts.getData()));
        // The catalogue also holds the medals other runs put in; this user's own one is among those shown.
        boolean shown = false;
        for (Object medal : medals.getData()) {
            shown |= medal instanceof MedalInfo && ((MedalInfo) medal).getId() == 9501;
        }
        assertTrue(shown);
        assertEquals(10, medals.getData().size());
        screen.destroy();
    }
}
