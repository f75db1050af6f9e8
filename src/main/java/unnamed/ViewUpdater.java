package unnamed;

/** A view change that is posted to run on the main thread. */
public interface ViewUpdater {
    void applyUpdate();

    static void applyUpdate(ViewUpdater updater) {
        updater.applyUpdate();
    }
}
