package unnamed;

/**
 * A page of a pager that is told when it becomes the current page or is selected again.
 */
public interface PageVisibilityListener {
    default void onPageSelected(boolean isCurrentPage) {
    }

    default void onPageReselected() {
    }
}
