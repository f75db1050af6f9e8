/*
 * List that adds observer registration, snapshot and copy operations, and untyped item access by
 * index.
 */
package unnamed;

import java.util.List;

public interface SortableList extends List {
    void addObserver(ListObserver observer);

    List<?> snapshot();

    SortableList copy();

    Object getItem(int index);
}
