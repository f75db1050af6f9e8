/*
 * Wraps a lock-free list node, printed as Removed[node].
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode as Node

class Removed(@JvmField val payload: Node) {
    override fun toString(): String = "Removed[$payload]"
}
