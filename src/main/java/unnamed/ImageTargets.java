package unnamed;

/** Places a loaded image is shown in. */
public final class ImageTargets {
    private ImageTargets() {
    }

    /** A view or drawable that shows an image once it is ready. */
    public interface Target {
        void onReady();
    }

    public static void notifyReady(Target target) {
        target.onReady();
    }
}
