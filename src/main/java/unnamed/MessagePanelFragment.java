package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** The message panel: its view is inflated off the main thread, and it hears request responses. */
public abstract class MessagePanelFragment extends BaseFragment {
    public static void onPanelInflated(MessagePanelFragment fragment, View view, int resId, ViewGroup parent) {
        fragment.onPanelInflated(view, resId, parent);
    }

    protected abstract void onPanelInflated(View view, int resId, ViewGroup parent);

    protected abstract void onPanelResponse(boolean success, UserDetail info, Object data);

    /** Hands a request response to the panel. */
    public static final class ResponseHandler {
        public static void handle(MessagePanelFragment fragment, boolean success, UserDetail info, Object data) {
            fragment.onPanelResponse(success, info, data);
        }
    }
}
