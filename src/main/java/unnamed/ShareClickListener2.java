/*
 * Click handler for the share entry of the more-menu: it dismisses the fragment's current
 * GuideView when one is held, then hands the post to the fragment's shareMoment.
 */
package unnamed;

import android.view.View;

import com.torlarex.wparty.widget.view.guideview.GuideView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ShareClickListener2 implements View.OnClickListener {
    @O20OptimizationData
    public transient char unusedChar;
    @O20OptimizationData
    public transient long unusedLong;
    public final MomentMoreItems momentMoreItems;

    public ShareClickListener2(MomentMoreItems momentMoreItems) {
        this.momentMoreItems = momentMoreItems;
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
        if (guideView != null) {
            guideView.dismiss();
        }
        // shareMoment returns early for a null post, so nothing is shared in that case.
        items.fragment.shareMoment(items.item);
    }
}
