// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): the share dialogs' FacebookCallback.
package unnamed;

public interface ShareCallback<R> {
    void onSuccess(R result);

    void onCancel();

    void onError(ShareError error);
}
