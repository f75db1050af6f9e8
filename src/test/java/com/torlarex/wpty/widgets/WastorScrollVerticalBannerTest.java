/*
 * Builds the banner in a real activity, feeds it rank entries whose names come from string
 * resources, and steps the main looper clock to watch it rotate. The helper below sets only
 * charmName, so the rank type can come only from the name. A list holding only the CP rank leaves
 * nothing to show, so the index becomes -1 and the first child is hidden.
 */
package com.torlarex.wpty.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.miller.parties.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import unnamed.CharmInfo;
import unnamed.ResourceUtils;

/** Rank banner of the party square: shows the ranks but the CP rank, moves on every five seconds, and hides with nothing to show. */
@RunWith(RobolectricTestRunner.class)
public class WastorScrollVerticalBannerTest {

    /**
     * Makes an entry whose only field set is its name, read from the given string resource.
     */
    private static CharmInfo rank(int name) {
        CharmInfo info = new CharmInfo();
        info.charmName = ResourceUtils.getString(name);
        return info;
    }

    @Test
    public void showsRanksInTurnAndHidesWhenEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WastorScrollVerticalBanner banner = new WastorScrollVerticalBanner(activity, null);
        activity.setContentView(banner);
        shadowOf(Looper.getMainLooper()).idle();

        banner.setItems(Arrays.asList(rank(R.string.wastor_giftRank), rank(R.string.wastor_cpRank), rank(R.string.wastor_charmRank)));
        TextView title = banner.findViewById(R.id.wastor_charm_name);
        // The first entry, the gift rank, shows at once with rank type 0.
        assertEquals(ResourceUtils.getString(R.string.wastor_giftRank), title.getText().toString());
        assertEquals(0, banner.getCurrentRankType());

        // With the CP rank left out, the shown list is gift then charm, so after just over five
        // seconds index 1 is the charm rank, whose type is 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(1, banner.getCurrentIndex());
        assertEquals(1, banner.getCurrentRankType());

        // The only entry is the CP rank, which is left out, so nothing remains to show.
        banner.setItems(Collections.singletonList(rank(R.string.wastor_cpRank)));
        assertEquals(-1, banner.getCurrentIndex());
        assertEquals(View.GONE, banner.getChildAt(0).getVisibility());
    }
}
