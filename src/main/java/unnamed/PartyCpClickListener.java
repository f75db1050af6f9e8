/*
 * Click listener for a child view inside a list item: it forwards the clicked view, together with
 * the item's holder, to the adapter's dispatchChildClick.
 */
package unnamed;

import android.view.View;

public final class PartyCpClickListener implements View.OnClickListener {
    public final int type;
    public final PartyCpAdapter adapter;
    public final ItemViewHolder holder;

    public PartyCpClickListener(final PartyCpAdapter adapter, final ItemViewHolder holder, final int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        final ItemViewHolder holder = this.holder;
        final PartyCpAdapter adapter = this.adapter;
        // Type 0 and every other type reach the same call, so the type value does not change the
        // outcome.
        switch (this.type) {
            case 0: {
                adapter.dispatchChildClick(holder, view);
                return;
            }
            default: {
                adapter.dispatchChildClick(holder, view);
                return;
            }
        }
    }
}
