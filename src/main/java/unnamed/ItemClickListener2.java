package unnamed;

/**
 * Told of a click inside a list row: the id of the clicked view and the row's position.
 */
public interface ItemClickListener2 {
    void onItemClick(int viewId, int position);
}
