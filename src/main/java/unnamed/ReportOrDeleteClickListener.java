/*
 * Click handler for the first entry of the more-menu. It closes the fragment's current GuideView
 * when one is held, then asks to delete the post when its uid matches the application's uid, or
 * else opens the report page with the post's uid and user id.
 */
package unnamed;

import android.view.View;

import com.torlarex.wpty.WastorApplication;
import com.torlarex.wparty.widget.view.guideview.GuideView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ReportOrDeleteClickListener implements View.OnClickListener {
    @O20OptimizationData
    public transient float unusedFloat;
    @O20OptimizationData
    public transient char unusedChar;
    @O20OptimizationData
    public transient long unusedLong;
    /**
     * Gives access to both the fragment and the post chosen for this menu.
     */
    public final MomentMoreItems momentMoreItems;

    public ReportOrDeleteClickListener(MomentMoreItems momentMoreItems) {
        this.momentMoreItems = momentMoreItems;
    }

    @O20OptimizationData
    public long constantLong(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float constantFloat(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int constantInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MomentMoreItems items = momentMoreItems;
        GuideView guideView = items.fragment.guideView;
        // guideView stays null until the fragment's first onItemClick.
        if (guideView != null) {
            guideView.dismiss();
        }
        // Own moment: ask to delete it; otherwise open the report page
        if (items.item.getUid() == WastorApplication.getInstance().getUid()) {
            items.fragment.confirmDelete(items.item);
        } else {
            items.fragment.openReport(items.item.getUid(), items.item.getUserId());
        }
    }
}
