package unnamed;

import android.view.View;

/**
 * One click listener class serves three actions, picked by the action code given at construction.
 */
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
                ItemActions.onFirstActionClick(this.owner, this.item, view);
                break;
            case 1:
                ItemActions.onSecondActionClick(this.owner, this.item, view);
                break;
            // Any code other than 0 or 1 falls through to the third action.
            default:
                ItemActions.onThirdActionClick(this.owner, this.item, view);
                break;
        }
    }
}
