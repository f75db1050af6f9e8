/*
 * Click listener whose kind picks which static ViewHandler method receives the owner and the
 * clicked view: kind 0 calls getInstance, and every other value calls initRecyclerView.
 */
package unnamed;

import android.view.View;

public final class ClickAdapter implements View.OnClickListener {
    public final int kind;
    public final ViewHandler owner;

    public ClickAdapter(ViewHandler viewHandler, int kind) {
        this.kind = kind;
        this.owner = viewHandler;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ViewHandler viewHandler = this.owner;
        switch (i) {
            case 0:
                ViewHandler.getInstance(viewHandler, view);
                return;
            default:
                ViewHandler.initRecyclerView(viewHandler, view);
                return;
        }
    }
}
