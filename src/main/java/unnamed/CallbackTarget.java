package unnamed;

/** Receives a relayed callback result: code, message, id and data. */
public interface CallbackTarget {
    void onCallbackResult(int code, String message, int id, Object data);
}
