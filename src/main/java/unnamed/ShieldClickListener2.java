package unnamed;

import android.view.View;

import com.torlarex.wparty.widget.view.guideview.GuideView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Shield entry of the moment menu: the item is taken out of the adapter, then the menu is closed if the
 * fragment still holds it.
 */
public final class ShieldClickListener2 implements View.OnClickListener {
    @O20OptimizationData
    public transient int unusedInt;
    @O20OptimizationData
    public transient float unusedFloat;
    public final MomentMoreItems momentMoreItems;

    public ShieldClickListener2(MomentMoreItems momentMoreItems) {
        this.momentMoreItems = momentMoreItems;
    }

    @O20OptimizationData
    public float constantFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void noOp(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MomentMoreItems items = momentMoreItems;
        // Shielding runs before the dismiss, so it still happens when guideView is null.
        items.fragment.adapter.removeItem(items.item);
        GuideView guideView = momentMoreItems.fragment.guideView;
        if (guideView != null) {
            guideView.dismiss();
        }
    }
}
