/*
 * Runnable that performs one deferred clear on a gift layout, choosing which clear from an action
 * code fixed at construction.
 */
package unnamed;

import com.torlarex.wparty.kroom.ui.view.givegift.WastorGiveGiftLayout;

public final class GiftLayoutRunnable implements Runnable {

    public final int action;

    public final WastorGiveGiftLayout layout;

    /**
     * The constructor takes the layout first and the action second, the reverse of the field
     * order.
     */
    public GiftLayoutRunnable(
            WastorGiveGiftLayout giveGiftLayout,
            int action
    ) {
        this.action = action;
        layout = giveGiftLayout;
    }

    @Override
    public final void run() {
        int action = this.action;
        WastorGiveGiftLayout layout = this.layout;
        // Action 0 clears the layout's queue. Every other value, including unknown ones, clears the
        // layout's items.
        switch (action) {
            case 0:
                WastorGiveGiftLayout.Companion.clearQueue(layout);
                return;
            default:
                WastorGiveGiftLayout.Companion.clearItems(layout);
                return;
        }
    }
}
