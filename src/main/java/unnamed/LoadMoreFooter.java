/*
 * Footer view for a load-more list. It supplies the footer layout id and the tip view id, and
 * updates the tip for the loading, reload and no-more states. Each state's text comes from text
 * resource ids inherited from LoadMoreView, resolved through ResourceUtils.getString.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LoadMoreFooter extends LoadMoreView {
    @O20OptimizationData
    public transient int spanCount;
    @O20OptimizationData
    public transient float ratio;

    /**
     * Returns a layout resource id, not a count: the footer layout inflated for this view.
     */
    @Override
    public int getFooterCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return R.layout.wastor_footer_load_more;
    }

    /**
     * Returns the id of the tip TextView, which each show method updates.
     */
    @Override
    public int getItemCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return R.id.wastor_footer_load_more_tip;
    }

    @Override
    public void showLoading(ItemViewHolder holder, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        holder.setVisibility2(R.id.wastor_footer_load_more_iv, position);
        if (position == 0) {
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.findView(R.id.wastor_footer_load_more_iv).getBackground();
            // Checking isRunning leaves an animation that is already playing as it is.
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
            holder.setText2(R.id.wastor_footer_load_more_tip, ResourceUtils.getString(this.loadMoreTextRes));
        }
    }

    @Override
    public void showReload(ItemViewHolder holder, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (position == 0) {
            holder.setText2(R.id.wastor_footer_load_more_tip, ResourceUtils.getString(this.reloadTextRes));
        }
    }

    @Override
    public void showNoMore(ItemViewHolder holder, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (position == 0) {
            holder.setText2(R.id.wastor_footer_load_more_tip, ResourceUtils.getString(this.noMoreTextRes));
        }
    }

    @O20OptimizationData
    public int spanOf(int ordinal) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float scaleFor(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
}
