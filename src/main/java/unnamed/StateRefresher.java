package unnamed;

/** A holder whose state is refreshed by a posted run. */
public interface StateRefresher {
    void refresh();

    static void refresh(StateRefresher refresher) {
        refresher.refresh();
    }
}
