/*
 * Routes a click on a list row to that row's adapter, passing the stored position and the clicked
 * view to dispatchItemClick.
 */
package unnamed;

import android.view.View;

public final class PartyItemClickListener implements View.OnClickListener {
    // Selects which click handler runs.
    public final int kind;
    public final ItemListAdapter target;
    public final int position;

    public PartyItemClickListener(ItemListAdapter target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0, 1 and 2 expect target to be a PartyListAdapter and any other kind an
        // OtherPartyAdapter; a target of the wrong type fails with a ClassCastException when the
        // click arrives.
        switch (this.kind) {
            case 0:
                ((PartyListAdapter) this.target).dispatchItemClick(this.position, view);
                return;
            case 1:
                ((PartyListAdapter) this.target).dispatchItemClick(this.position, view);
                return;
            case 2:
                ((PartyListAdapter) this.target).dispatchItemClick(this.position, view);
                return;
            default:
                ((OtherPartyAdapter) this.target).dispatchItemClick(this.position, view);
                return;
        }
    }
}
