package unnamed;

/**
 * Lifecycle-aware view that also gets detach, pause and refresh calls.
 */
public interface ViewCallbacks extends LifecycleAware {
    void onDetach();

    void onPause2();

    void onRefresh();
}
