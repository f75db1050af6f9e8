package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.torlarex.wpty.WastorApplication;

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
        // onResourceReady takes the image as a Drawable (its overriders draw it as one), a loaded Bitmap wrapped.
        onResourceReady(resource instanceof Bitmap
                ? new BitmapDrawable(WastorApplication.getAppContext().getResources(), (Bitmap) resource) : resource);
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
