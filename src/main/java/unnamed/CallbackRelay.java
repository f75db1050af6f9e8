/*
 * Static pass-throughs: relay hands code, message, id and data unchanged to the target's
 * onCallbackResult, and deliver calls the callback's deliver.
 */
package unnamed;

/** Passes callback results on to their target. */
public final class CallbackRelay {
    private CallbackRelay() {
    }

    public static void relay(CallbackTarget target, int code, String message, int id, Object data) {
        target.onCallbackResult(code, message, id, data);
    }

    public static void deliver(RelayCallback callback) {
        callback.deliver();
    }
}
