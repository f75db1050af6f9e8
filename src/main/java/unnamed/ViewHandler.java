package unnamed;

import android.view.View;

/** Handles taps on the views it was given. */
public interface ViewHandler {
    static void onHandlerItemClick(ViewHandler handler, BaseRecyclerAdapter adapter, View view, int position) {
        handler.onHandlerItemClick(adapter, view, position);
    }

    void onHandlerItemClick(BaseRecyclerAdapter adapter, View view, int position);
}
