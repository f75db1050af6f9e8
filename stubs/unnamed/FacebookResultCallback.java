// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): FacebookCallback.
package unnamed;

public interface FacebookResultCallback<R> {
    void onSuccess(R result);

    void onCancel();

    void onError(FacebookSdkException error);
}
