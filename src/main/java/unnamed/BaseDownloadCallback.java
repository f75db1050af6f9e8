package unnamed;

/**
 * The result of an ImageLoader download. Subclasses override whichever of the result, failure and
 * cancel methods they need; the loader calls all of them, and the ones not overridden do nothing.
 */
public abstract class BaseDownloadCallback<T> {

    public void onResult(Object resource) {
    }

    public void onLoaded(Object resource) {
    }

    public void onResourceReady(Object resource) {
    }

    public void onSuccess(T resource) {
    }

    public void onFailed() {
    }

    public void onLoadFailed() {
    }

    public void onCanceled() {
    }

    public void onCancelled() {
    }

    public void onLoadCleared() {
    }

    @SuppressWarnings("unchecked")
    final void deliver(Object resource) {
        onResult(resource);
        onLoaded(resource);
        onResourceReady(resource);
        onSuccess((T) resource);
    }

    final void fail() {
        onFailed();
        onLoadFailed();
    }

    final void cancelled() {
        onCanceled();
        onCancelled();
        onLoadCleared();
    }
}
