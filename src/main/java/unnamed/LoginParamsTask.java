package unnamed;

/**
 * Hands the result of a third-party sign-in task to the login screen's callback.
 */
public final class LoginParamsTask {

    private LoginParamsTask() {
    }

    public static void dispatchCallback(ResultCallback callback, Object result) {
        callback.onResult(result);
    }
}
