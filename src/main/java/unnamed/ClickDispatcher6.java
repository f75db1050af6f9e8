/*
 * Forwards a view click to one of four static ClickHost handlers, chosen by an integer fixed at
 * construction, so one listener class can serve several views on the same host.
 */
package unnamed;

import android.view.View;

public final class ClickDispatcher6 implements View.OnClickListener {
    /**
     * The selector: 0, 1 and 2 pick the first three handlers, and any other value, including a
     * negative one, falls through to handleFourthClick.
     */
    public final int getItemCount;
    public final ClickHost getItemId;

    public ClickDispatcher6(ClickHost host, int itemCount) {
        this.getItemCount = itemCount;
        this.getItemId = host;
    }

    // Routes the click to the host handler picked by the selector.
    @Override
    public final void onClick(View view) {
        int selector = this.getItemCount;
        ClickHost host = this.getItemId;
        switch (selector) {
            case 0:
                ClickHost.handleFirstClick(host, view);
                return;
            case 1:
                ClickHost.handleSecondClick(host, view);
                return;
            case 2:
                ClickHost.handleThirdClick(host, view);
                return;
            default:
                ClickHost.handleFourthClick(host, view);
                return;
        }
    }
}
