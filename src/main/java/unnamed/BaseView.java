package unnamed;

import android.app.Activity;

/**
 * What the room state ({@link RoomCore}) asks of any room screen: its activity, whether it is
 * attached, toasts, and building the room's view once the room is joined.
 */
public interface BaseView {

    Activity getActivity();

    boolean isAttached();

    void showToast(String text);

    void showToastRes(int resId);

    void initRoomView();
}
