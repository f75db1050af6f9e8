package unnamed;

/** Asked for the next page of a list. */
public interface PageLoader {
    void onLoadMore();
}
