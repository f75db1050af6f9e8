/*
 * Click listener that forwards each click, with its view and item, to one of three owner methods
 * chosen by the action code fixed at construction.
 */
package unnamed;

import android.view.View;

public final class ItemClickRouter implements View.OnClickListener {
    public final int action;
    public final ItemActions owner;
    public final ItemModel item;

    public ItemClickRouter(ItemActions owner, ItemModel item, int action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.owner.openUserInfo(view, this.item);
                break;
            case 1:
                this.owner.rejectClick(view, this.item);
                break;
            // Any code other than 0 or 1, such as 2 or -1, goes to acceptClick.
            default:
                this.owner.acceptClick(view, this.item);
                break;
        }
    }
}
