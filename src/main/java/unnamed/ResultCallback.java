/*
 * Callback with one method each for a result, an error and a cancellation.
 */
package unnamed;

public interface ResultCallback {
    void onResult(Object result);

    void onError(Exception error);

    void onCancel();
}
