package unnamed;

/** Receives a callback result: code, message, id and data. */
public interface CallbackSink {
    void onCallback(int code, Object message, int id, Object data);
}
