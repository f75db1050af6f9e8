package unnamed;

import android.view.View;

/** Handles taps on the views it was given. */
public interface ViewHandler {
    static void onHandlerItemClick(ViewHandler handler, BaseRecyclerAdapter adapter, View view, int position) {
        handler.onHandlerItemClick(adapter, view, position);
    }

    void onHandlerItemClick(BaseRecyclerAdapter adapter, View view, int position);

    /** A tap on a view that keeps its handler in its tag goes to that handler, outside any list. */
    static void handleClick(View view) {
        if (view.getTag() instanceof ViewHandler) {
            ((ViewHandler) view.getTag()).onHandlerItemClick(null, view, -1);
        }
    }
}
