/*
 * Forwards a click to one of two static ApplyUserAdapter handlers, passing the adapter, the view
 * holder and the clicked view. kind chooses the handler.
 */
package unnamed;

import android.view.View;

public final class ApplyUserClickListener implements View.OnClickListener {
    public final int kind;
    public final ApplyUserAdapter fragment;
    public final ItemViewHolder item;

    public ApplyUserClickListener(ApplyUserAdapter applyUserAdapter, ItemViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.fragment = applyUserAdapter;
        this.item = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 selects dispatchSelectClick. Every other value, including negatives, goes to
        // dispatchAvatarClick.
        switch (this.kind) {
            case 0:
                ApplyUserAdapter.dispatchSelectClick(this.fragment, this.item, view);
                return;
            default:
                ApplyUserAdapter.dispatchAvatarClick(this.fragment, this.item, view);
                return;
        }
    }
}
