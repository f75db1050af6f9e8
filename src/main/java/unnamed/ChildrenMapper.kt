/*
 * Maps a FocusNode's children into a caller-owned MutableVector and reuses its slots by index.
 * Afterwards the vector holds exactly one transformed value per child, in child order.
 */
package unnamed

object ChildrenMapper {

    fun <R> mapChildren(
        node: FocusNode,
        mapped: MutableVector<R>,
        transform: (FocusNode) -> R
    ) {
        mapped.fillMappedChildren(node, transform)
    }

    // Overwrites existing slots, appends new ones, then trims entries past the child count.
    private fun <R> MutableVector<R>.fillMappedChildren(node: FocusNode, transform: (FocusNode) -> R) {
        val childVector = node.children
        val childNodes = childVector.size
        if (childNodes > 0) {
            val children = childVector.content
            var i = 0
            do {
                // Child entries are read from the raw content array, so they are cast back to
                // FocusNode.
                val child = children[i] as FocusNode
                if (this.size <= i) {
                    add(transform(child))
                } else {
                    this[i] = transform(child)
                }
            } while (++i < childNodes)
        }
        // With no children, childNodes is 0 and the whole vector is cleared. For example, 5 old
        // entries and 3 children leaves indices 0 to 2.
        removeRange(childNodes, this.size)
    }
}
