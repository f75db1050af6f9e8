/*
 * Routes a list item click to one of two fragment handlers chosen by the kind passed in. It
 * forwards the stored item and all click arguments unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickAdapter implements AdapterView.OnItemClickListener {
    public final int first;
    public final BasePageFragment sub;
    public final Object result;

    /**
     * baseFragment and item must have the types cast in onItemClick for the chosen first.
     */
    public ItemClickAdapter(BasePageFragment baseFragment, Object item, int kind) {
        this.first = kind;
        this.sub = baseFragment;
        this.result = item;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A value of 0 casts to MsgListFragment with a SessionItem; any other value casts to
        // MyKRoomFragment with a RoomProfile. A mismatched pair therefore fails with
        // ClassCastException when clicked, not when constructed.
        switch (this.first) {
            case 0:
                ((MsgListFragment) this.sub).handleMenuAction((SessionItem) this.result, adapterView, view, position, id);
                return;
            default:
                MyKRoomFragment.onCollectMenuSelected((MyKRoomFragment) this.sub, (RoomProfile) this.result, adapterView, view, position, id);
                return;
        }
    }
}
