/*
 * Handles the share entry of a moment's menu. It closes the open menu, then asks the fragment to
 * share the moment. The fragment shows the share popup when the moment has a song URL and shares
 * at once otherwise.
 */
package unnamed;

import android.view.View;

import com.torlarex.wparty.widget.view.guideview.GuideView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ShareClickListener implements View.OnClickListener {
    @O20OptimizationData
    public transient long reservedLong;
    @O20OptimizationData
    public transient int reservedInt;
    @O20OptimizationData
    public transient float reservedFloat;
    public final MomentMenuProvider provider;

    public ShareClickListener(MomentMenuProvider provider) {
        this.provider = provider;
    }

    @O20OptimizationData
    public float constantFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long constantLong(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long constantLong(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void onClick(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        GuideView guideView = provider.fragment.guideView;
        // guideView stays null until showGuide has run, hence the check.
        if (guideView != null) {
            guideView.dismiss();
        }
        // Goes through the static bridge because showMomentPopup is private.
        MomentListFragment.showPopupFor(provider.fragment, provider.userInfo);
    }
}
