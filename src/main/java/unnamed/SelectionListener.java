/*
 * Callback contract that reports a position whose selection was set or cleared.
 */
package unnamed;

public interface SelectionListener {
    void onSelectionChanged(int position);

    void onSelectionCleared(int position);
}
