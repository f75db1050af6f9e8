/*
 * Walks a GroupTable from index up to endIndex and yields one TableRow per group, jumping ahead by
 * each group's size. It records table.version at creation and throws if the table is being
 * modified at that moment. next throws ConcurrentModificationException if the version changes
 * later.
 */
package unnamed

import java.util.ConcurrentModificationException

internal class TableRowIterator(val table: GroupTable, var index: Int, val endIndex: Int) :
    Iterator<TableEntry> {
    private val expectedVersion: Int = table.version.also {
        if (table.isModifying) {
            throw ConcurrentModificationException()
        }
    }

    override fun hasNext(): Boolean {
        return index < endIndex
    }

    override fun next(): TableEntry {
        checkForModification()
        val index = index

        return TableRow(
            table = table,
            index = index,
            version = expectedVersion
        ).also {
            // For example, at index 2 with a group size of 3, the next row starts at index 5.
            this.index = index +
                    groupSize(table.groups, index)
        }
    }

    private fun checkForModification() {
        if (table.version != expectedVersion) {
            throw ConcurrentModificationException()
        }
    }
}
