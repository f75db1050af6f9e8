package unnamed;

/**
 * Marks the gift bag as changed after IM delivers a prize, so that it is loaded again.
 */
public final class GiftBagRefresher {
    private static volatile boolean needRefresh;

    private GiftBagRefresher() {
    }

    public static void setNeedRefresh(boolean needRefresh) {
        GiftBagRefresher.needRefresh = needRefresh;
    }
}
