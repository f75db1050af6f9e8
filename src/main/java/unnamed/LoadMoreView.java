/*
 * Drives the footer of a paged list. It keeps a loading state and text resources, and updateFooter
 * turns the state into visibility calls on three subclass-supplied views. Subclasses provide the
 * item and footer counts and decide how each view is shown or hidden.
 */
package unnamed;

import android.view.View;

import com.miller.parties.R;

import miller.MillerParty;

public abstract class LoadMoreView {

    public final int loadMoreTextRes = R.string.wastor_load_more;
    public final int reloadTextRes = R.string.wastor_load_more_reload;
    /**
     * Unlike the two final resource ids, this one can be replaced through setNoMoreTextRes.
     */
    public int noMoreTextRes = R.string.wastor_load_no_more;

    /**
     * Starts at LOADING_NONE, which hides all three views.
     */
    public int state = LOADING_NONE;
    private static final int LOADING_NONE = 1;
    private static final int LOADING_PROGRESS = 2;
    private static final int LOADING_RELOAD = 3;
    private static final int LOADING_NO_MORE = 4;

    public boolean loadEnabled = false;
    public void updateFooter(ItemViewHolder holder) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // In each known state at most one view is VISIBLE and the others are GONE. A state outside
        // 1 to 4 falls to default and leaves the views as they were.
        switch (state) {
            case LOADING_NONE:
                showLoading(holder, View.GONE);
                showReload(holder, View.GONE);
                showNoMore(holder, View.GONE);
                break;
            case LOADING_NO_MORE:
                showLoading(holder, View.GONE);
                showReload(holder, View.GONE);
                showNoMore(holder, View.VISIBLE);
                break;
            case LOADING_PROGRESS:
                showLoading(holder, View.VISIBLE);
                showReload(holder, View.GONE);
                showNoMore(holder, View.GONE);
                break;
            case LOADING_RELOAD:
                showLoading(holder, View.GONE);
                showReload(holder, View.VISIBLE);
                showNoMore(holder, View.GONE);
                break;
            default:
                break;
        }
    }

    public int getState() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return state;
    }

    public abstract int getItemCount();

    public final boolean isLoadEnabled() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // An empty list always reports loading as enabled: with 0 items and loadEnabled false this
        // still returns true.
        if (getItemCount() == 0)
            return true;
        return loadEnabled;
    }

    public final void setLoadEnabled(boolean enabled) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        this.loadEnabled = enabled;
    }

    /**
     * Accepts any int, since the state constants are private and callers must pass 1 to 4
     * directly, for example 2 for the progress view.
     */
    public void setState(int state) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        this.state = state;
    }

    public void setNoMoreTextRes(int resId) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        noMoreTextRes = resId;
    }

    public abstract void showLoading(ItemViewHolder holder, int visibility);
    public abstract void showReload(ItemViewHolder holder, int visibility);
    public abstract void showNoMore(ItemViewHolder holder, int visibility);

    public abstract int getFooterCount();
}
