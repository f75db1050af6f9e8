package unnamed;

/** A list whose items are refreshed by a posted run. */
public interface ListRefresher {
    void refresh();

    static void refresh(ListRefresher refresher) {
        refresher.refresh();
    }
}
