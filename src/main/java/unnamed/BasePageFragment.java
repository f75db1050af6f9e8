package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The base of the app's page fragments. It tells a page when it comes into view and leaves it
 * (resumed and not hidden): subclasses override one of onVisibilityChanged, onVisibleChanged or
 * onUserVisibleChanged, and read isVisibleToUser().
 */
public class BasePageFragment extends Fragment implements LifecycleAware {

    private boolean visibleToUser;

    public BasePageFragment() {
    }

    @Override
    public boolean isActive() {
        return isAdded() && !isRemoving() && getActivity() != null && !getActivity().isFinishing();
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onVisibleChanged(boolean visible) {
    }

    public void onUserVisibleChanged(boolean visible) {
    }

    private void updateVisibility(boolean visible) {
        if (visible == visibleToUser) {
            return;
        }
        visibleToUser = visible;
        onVisibilityChanged(visible);
        onVisibleChanged(visible);
        onUserVisibleChanged(visible);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility(!hidden && isResumed());
    }
}
