/*
 * Presenter for ListenerEvent that is told when visibility turns on or off.
 */
package unnamed;

public interface VisibilityCallback extends MvpPresenter<ListenerEvent> {
    void onVisibilityChanged(boolean visible);
}
