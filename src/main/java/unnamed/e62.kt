/*
 * Keeps an immutable set whose elements are chained in insertion order. add and remove leave the
 * receiver alone and return a new e62, whose map d sends each element to a ci1 node, with b the
 * first element and c the last. Iteration hands b and d to f62. Adding a present element or
 * removing an absent one returns the same instance.
 */
package unnamed

internal class e62<E>(
    val b: Any?,
    val c: Any?,
    val d: m52<E, ci1>
) : i0<E>(), g62<E> {

    override val size: Int
        get() = d.size

    @Suppress("UNCHECKED_CAST")
    override fun add(element: E): g62<E> {
        return if (d.containsKey(element)) {
            this
        } else if (isEmpty()) {
            // With no elements yet, the new one is both first and last.
            val newHashMap = d.q(element, ci1())
            e62(element, element, newHashMap)
        } else {
            // The old last node is rebuilt through e(element), and the new node is built from the
            // old last element, so the two are linked; b stays.
            val lastElement = this.c
            val lastElementHashNode = d[lastElement as E]!!
            val newHashMap = d
                .q(lastElement as E, lastElementHashNode.e(element))
                .q(element, ci1(lastElement))
            e62(b, element, newHashMap)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun remove(element: E): g62<E> {
        val oldNode = d[element] ?: return this
        var newHashMap = d.r(element)
        if (oldNode.b()) {
            val nextNode = newHashMap[oldNode.d() as E]!!
            newHashMap = newHashMap.q(
                oldNode.d() as E,
                nextNode.e(oldNode.c())
            )
        }
        if (oldNode.a()) {
            val previousNode = newHashMap[oldNode.c() as E]!!
            newHashMap = newHashMap.q(
                oldNode.c() as E,
                previousNode.f(oldNode.d())
            )
        }
        val newFirstElement = if (!oldNode.b()) oldNode.c() else this.b
        val newLastElement = if (!oldNode.a()) oldNode.d() else this.c
        return e62(newFirstElement, newLastElement, newHashMap)
    }

    override fun contains(element: E): Boolean {
        return d.containsKey(element)
    }

    override fun iterator(): Iterator<E> {
        return f62(b, d)
    }

    companion object {
        private val f = e62<Any>(lh0.a, lh0.a, m52.c.a())

        @Suppress("UNCHECKED_CAST")
        fun <E> a(): g62<E> =
            f as g62<E>
    }
}
