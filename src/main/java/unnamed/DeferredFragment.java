package unnamed;

/** A fragment's work that is put off until the fragment's view is ready. */
public interface DeferredFragment {
    void runDeferred();

    static void runDeferred(DeferredFragment fragment) {
        fragment.runDeferred();
    }
}
