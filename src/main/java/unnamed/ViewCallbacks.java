package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lifecycle-aware view that also gets detach, pause and refresh calls.
 */
public interface ViewCallbacks extends LifecycleAware {
    void onDetach();

    void onPause2();

    void onRefresh();

    /** Told when a header view has been inflated into its parent. */
    interface ViewListener {
        void onViewReady(View view, int id, ViewGroup parent);
    }

    /** Told with the view that a posted call runs on. */
    interface Callback {
        void onView(View view);
    }
}
