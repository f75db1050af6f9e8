/*
 * Callbacks for a ChatRequest row being selected or checked at a position.
 */
package unnamed;

public interface RowEventListener {
    void onItemSelected(ChatRequest item, int position);

    void onItemChecked(ChatRequest item, int position, boolean checked);
}
