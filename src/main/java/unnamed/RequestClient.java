package unnamed;

/** A request client; its listener hears each response. */
public final class RequestClient {
    public interface ResponseListener {
        void onResponse(boolean success, ResponseInfo info, Object data);
    }
}
