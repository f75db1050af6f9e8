package unnamed;

/**
 * Told of a click inside a list row: the id of the clicked view and the row's position.
 */
public interface RowClickListener {
    void onItemClick(int viewId, int position);

    /** A long press on the row at position; most lists ignore it. */
    default void onItemLongClick(int position) {
    }

    /** The row at position became the selected one; most lists ignore it. */
    default void onItemSelected(int position) {
    }
}
