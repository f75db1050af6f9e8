/*
 * Raw List extended with item adding, child listing, copying and indexed lookup.
 */
package unnamed;

import java.util.List;

public interface ItemList2 extends List {
    void addItem(Header t);

    List<?> getChildren();

    ItemList2 copy();

    Object getItem(int index);
}
