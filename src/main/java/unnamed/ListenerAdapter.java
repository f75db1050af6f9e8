/*
 * Forwards the result of a user refresh to a GoodNumStoreFragment: loaded user details go to the
 * fragment's onNumberChanged, and an error passes this listener to CallbackUtils.handle.
 */
package unnamed;

public final class ListenerAdapter implements UserInfoManager.UserRefreshListener {
    public final GoodNumStoreFragment target;

    public ListenerAdapter(GoodNumStoreFragment target) {
        this.target = target;
    }

    @Override
    public final void onLoaded(UserDetail userInfo) {
        this.target.onNumberChanged(userInfo);
    }

    @Override
    public final void onError() {
        CallbackUtils.handle(this);
    }
}
