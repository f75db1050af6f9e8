package unnamed;

public interface VisibilityCallback extends Binder2<ListenerEvent> {
    void onVisibilityChanged(boolean visible);
}
