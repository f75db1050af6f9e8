/*
 * Callback contract reporting load start, success, errors and warnings, plus a retry action to
 * invoke.
 */
package unnamed

public interface LoadListener {
    public fun onLoadStarted(event: LoadEvent)

    public fun onRetry(retry: () -> Unit)

    public fun onError(error: LoadError)

    public fun onWarning(warning: LoadError)

    public fun onLoadSucceeded(event: LoadEvent)
}
