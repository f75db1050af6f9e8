/*
 * Handles the shield entry, which is shown only for moments the user does not own. It removes the
 * moment from the fragment's list and then closes the menu.
 */
package unnamed;

import android.view.View;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ShieldClickListener implements View.OnClickListener {
    @O20OptimizationData
    public transient float reservedFloat;
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;
    public final MomentMenuProvider provider;

    public ShieldClickListener(MomentMenuProvider provider) {
        this.provider = provider;
    }

    @O20OptimizationData
    public void noOp(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int constantInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float constantFloat(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public void onClick(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        BaseRecyclerAdapter adapter = MomentListFragment.getAdapter(provider.fragment);
        // The removal is local to the adapter. Nothing here calls ActionNotifier or SongUploader,
        // so no result callback follows.
        adapter.removeItem(provider.userInfo);

        // The menu is dismissed after the removal, and only if one was opened.
        if (provider.fragment.guideView != null) {
            provider.fragment.guideView.dismiss();
        }
    }
}
