package unnamed;

import android.widget.FrameLayout;

/**
 * Base of the room's mode panels (KTV, heartbeat, PK overlay): the room fragment that hosts the
 * panel, the frame the panel's views go into, and the panel's presenter (null for none).
 */
public abstract class BaseKtvPresenter<P extends RoomHost> {
    public final MsgHostFragment hostFragment;
    public final FrameLayout container;
    public final P presenter;

    public BaseKtvPresenter(MsgHostFragment hostFragment, FrameLayout container, P presenter) {
        this.hostFragment = hostFragment;
        this.container = container;
        this.presenter = presenter;
    }
}
