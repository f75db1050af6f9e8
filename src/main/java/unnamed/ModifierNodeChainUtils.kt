package unnamed

/**
 * Helpers for flattening modifiers and updating modifier nodes.
 */
object ModifierNodeChainUtils {
    /**
     * The sentinel "Head" node.
     */
    @JvmStatic
    val Head: cr1.c = object : cr1.c() {
        override fun toString() = "<Head>"
    }.apply { W(-1) }

    /**
     * Traverses the provided [modifier] and adds all contained [cr1.b] elements
     * to [result].
     */
    @JvmStatic
    fun collectLeafNodes(
        modifier: cr1,
        result: xt1<cr1.b>
    ): xt1<cr1.b> {
        return collectLeafNodesInto(modifier, result)
    }

    /**
     * Compares two elements:
     *  2 if [prev] and [next] are equal,
     *  1 if [f3.a] accepts them as a pair,
     *  0 otherwise.
     */
    @JvmStatic
    fun compareModifierNodes(
        prev: cr1.b,
        next: cr1.b
    ): Int = when {
        prev == next -> 2
        f3.a(prev, next) -> 1
        else -> 0
    }

    /**
     * Passes [node] to this element, see [updateNodeUnsafe].
     */
    @JvmStatic
    fun <T : cr1.c> pr1<T>.updateNode(node: cr1.c): cr1.c {
        return updateNodeUnsafe(this, node)
    }

    private fun collectLeafNodesInto(
        modifier: cr1,
        result: xt1<cr1.b>
    ): xt1<cr1.b> {
        // The stack starts empty, with its array sized from result.r().
        var stack = xt1(arrayOfNulls<cr1>(result.r()), 0)
        stack.b(modifier)
        while (stack.v()) {
            // Takes from the end, so the last element pushed is handled first.
            when (val next = stack.A(stack.r() - 1)) {
                is iu -> {
                    // b() is pushed last, so it is visited before a().
                    stack.b(next.a())
                    stack.b(next.b())
                }
                is cr1.b -> {
                    // this is a leaf
                    result.b(next)
                }
                else -> {
                    // Every element U supplies is added, and the lambda returns true for each one.
                    next.U {
                        result.b(it)
                        true
                    }
                }
            }
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : cr1.c> updateNodeUnsafe(element: pr1<T>, node: cr1.c): cr1.c {
        // Erasure leaves this cast unchecked, so a wrong node type only fails where c uses it as
        // T.
        return element.c(node as T)
    }
}
