package unnamed;

/** Runs a posted refresh of one key. */
public final class RefreshTasks {
    private RefreshTasks() {
    }

    public static void refresh(RefreshTarget target, String key) {
        target.refresh(key);
    }
}
