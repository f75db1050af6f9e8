package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * A screen (activity or fragment) that callers check before touching it: whether it is still
 * active, and its activity. It also shows toasts and the loading dialog for its presenters; the
 * defaults do that through AppToast and LoadingDialog.
 */
public interface LifecycleAware {

    FragmentActivity getActivity();

    boolean isActive();

    default boolean isResumedState() {
        return false;
    }

    default void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    default void refresh() {
    }

    default void showToast(CharSequence message) {
        AppToast.show(getActivity(), message);
    }

    default void showToast(int stringId) {
        showToast(ResourceUtils.getString(stringId));
    }

    default void showToastRes(int stringId) {
        showToast(stringId);
    }

    default void onErrorMessage(String message) {
        showToast(message);
    }

    default void showLoading() {
        LoadingDialog.show(getActivity());
    }

    default void dismissLoading() {
        LoadingDialog.dismiss();
    }

    default void showLoadingDialog() {
        showLoading();
    }

    default void dismissLoadingDialog() {
        dismissLoading();
    }

    default void onLoadingStart() {
        showLoading();
    }

    default void onLoadingEnd() {
        dismissLoading();
    }
}
