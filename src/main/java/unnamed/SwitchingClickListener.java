/*
 * Click listener that forwards the stored view holder and the clicked view to the adapter's
 * dispatchChildClick.
 */
package unnamed;

import android.view.View;

public final class SwitchingClickListener implements View.OnClickListener {

    public final int kind;
    public final WastorFamilyAdminAdapter owner;
    public final ItemViewHolder payload;

    public SwitchingClickListener(WastorFamilyAdminAdapter owner, ItemViewHolder payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int size = this.kind;
        ItemViewHolder payload = this.payload;
        WastorFamilyAdminAdapter owner = this.owner;
        // Both branches make the same call, so kind never changes what a click does.
        switch (size) {
            case 0:
                owner.dispatchChildClick(payload, view);
                break;
            default:
                owner.dispatchChildClick(payload, view);
                break;
        }
    }
}
