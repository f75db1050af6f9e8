/*
 * Orders focus target nodes by where they sit in the focus tree. When both nodes pass the
 * androidx.compose.ui.focus.l.g check, it builds each node's ancestor chain root first, walks both
 * chains together to the first pair that differs, and compares those nodes' order values. A node
 * passing the check sorts before one that fails it, and two failing nodes compare equal.
 */
package unnamed

import androidx.compose.ui.focus.FocusTargetModifierNode
import java.util.Comparator

object FocusNodeComparator : Comparator<FocusTargetModifierNode> {

    private fun collectAncestors(start: FocusNode?): ObjectVector<FocusNode> {
        val list = ObjectVector(arrayOfNulls<FocusNode>(16), 0)

        var node = start

        // Root first: each parent is inserted at the front
        while (node != null) {
            list.add(0, node)
            node = node.parent
        }

        return list
    }

    override fun compare(node1: FocusTargetModifierNode?, node2: FocusTargetModifierNode?): Int {
        requireNotNull(node1)
        requireNotNull(node2)

        return if (androidx.compose.ui.focus.l.g(node1) && androidx.compose.ui.focus.l.g(node2)) {

            val focusNode1 = checkNotNull(node1.L()?.focusNode)
            val focusNode2 = checkNotNull(node2.L()?.focusNode)

            if (focusNode1 == focusNode2) return 0

            val parents1 = collectAncestors(focusNode1)
            val parents2 = collectAncestors(focusNode2)

            // Only indexes shared by both chains are compared; if one chain is a prefix of the
            // other, as when one node is an ancestor of the other, no difference is found and the
            // exception below is thrown.
            val lastIndex = Math.min(parents1.size - 1, parents2.size - 1)
            for (diffIndex in 0..lastIndex) {
                val p1 = parents1.content[diffIndex]
                val p2 = parents2.content[diffIndex]
                if (p1 != p2) {
                    return (p1 as FocusNode).order.compareTo((p2 as FocusNode).order)
                }
            }

            throw IllegalStateException("Could not find a common ancestor between the two FocusModifiers.")
        } else {
            when {
                androidx.compose.ui.focus.l.g(node1) -> -1
                androidx.compose.ui.focus.l.g(node2) -> 1
                else -> 0
            }
        }
    }
}
