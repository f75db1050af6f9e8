/*
 * Handles a tap on the first entry of a moment's menu. It closes the menu, then deletes or reports
 * the moment depending on who owns it. The choice repeats the ownership test that
 * MomentMenuProvider.createView used to label the entry, so the label and the action agree.
 */
package unnamed;

import android.view.View;

import com.torlarex.wpty.WastorApplication;

import com.torlarex.wparty.widget.view.guideview.GuideView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DeleteOrReportClickListener implements View.OnClickListener {
    @O20OptimizationData
    public transient int reservedInt;
    @O20OptimizationData
    public transient float reservedFloat;
    public final MomentMenuProvider provider;

    public DeleteOrReportClickListener(MomentMenuProvider provider) {
        this.provider = provider;
    }

    @O20OptimizationData
    public float constantFloat(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void noOp(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onClick(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        GuideView guideView = provider.fragment.guideView;
        if (guideView != null) {
            guideView.dismiss();
        }

        // An owner gets a confirm dialog first. Anyone else gets the report page, which opens only
        // when the first id passed is positive, so a uid of 0 opens nothing.
        if (provider.userInfo.getUid() == WastorApplication.getInstance().getCurrentUid()) {
            provider.fragment.confirmDelete(provider.userInfo);
        } else {
            MomentListFragment.openReportFor(provider.fragment, provider.userInfo.getUid(), provider.userInfo.getUserId());
        }
    }
}
