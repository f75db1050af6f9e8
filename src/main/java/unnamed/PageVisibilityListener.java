package unnamed;

/**
 * A page of a pager that is told when it becomes the current page or is selected again.
 */
public interface PageVisibilityListener {
    default void onPageSelected(boolean isCurrentPage) {
    }

    default void onPageReselected() {
    }

    /** A list this page shows reached its end while more was loading (loadMore true). */
    default void onRefreshFinished(boolean loadMore) {
    }
}
