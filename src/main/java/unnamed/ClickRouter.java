/*
 * Forwards a click to one of three HostSeatView handlers, chosen by the id fixed at construction:
 * 0 calls invokeClickListener, 1 calls onCountClick, and any other id calls onAvatarClick.
 */
package unnamed;

import android.view.View;

public final class ClickRouter implements View.OnClickListener {
    public final int id;
    public final HostSeatView owner;

    public ClickRouter(HostSeatView owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
      HostSeatView host;
      switch (this.id) {
         case 0:
            host = this.owner;
            host.invokeClickListener(view);
            break;
         case 1:
            host = this.owner;
            host.onCountClick(view);
            break;
         default:
            host = this.owner;
            host.onAvatarClick(view);
      }

    }
}
