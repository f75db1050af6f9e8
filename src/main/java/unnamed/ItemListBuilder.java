/*
 * Builder over ItemList that starts from ItemList's default instance; each adder calls
 * ensureMutable, changes instance through ItemList's static helpers, then returns itself for
 * chaining.
 */
package unnamed;

/**
 * Builder for {@link ItemList}.
 */
public final class ItemListBuilder
        extends MessageLiteBuilder
        implements CursorProvider {
    private ItemListBuilder() {
        super(ItemList.getDefaultInstance());
    }

    public final ItemListBuilder addAllItems(
            Iterable values) {
        ensureMutable();
        ItemList.addAllItems((ItemList) instance, values);
        return this;
    }

    public final ItemListBuilder addItem(int value) {
        ensureMutable();
        ItemList.addItem((ItemList) instance, value);
        return this;
    }
}
