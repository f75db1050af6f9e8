package unnamed;

/** Image loads that finish on the main thread. */
public final class ImageRequests {
    private ImageRequests() {
    }

    /** One image load; complete() hands its result to whoever asked for it. */
    public interface Request {
        void complete();
    }

    public static void complete(Request request) {
        request.complete();
    }
}
