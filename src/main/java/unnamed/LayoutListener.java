/*
 * Callbacks for an ItemViewModel: one fires when it changes and one when it is bound.
 */
package unnamed;

public interface LayoutListener {

    void onItemChanged(ItemViewModel itemViewModel);

    void onItemBound(ItemViewModel itemViewModel);

}
