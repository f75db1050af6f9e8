/*
 * Routes each list event to one of two handlers, chosen by the kind fixed at construction, and
 * passes along the list it was built with.
 */
package unnamed;

import java.util.List;

public final class ListDispatcher implements ListEventBus.Listener {
    // selects which handler receives the event
    public final int kind;
    public final List items;

    public ListDispatcher(List list, int kind) {
        this.kind = kind;
        this.items = list;
    }

    @Override
    public final void onEvent(ListEvent event) {
        // Kind 0 goes to ListEventActions; every other value, negative ones included, falls to the
        // shared default handler.
        switch (this.kind) {
            case 0:
                ListEventActions.apply(this.items, event);
                break;
            default:
                ListEventDefaults.handler.apply(this.items, event);
        }
    }
}
