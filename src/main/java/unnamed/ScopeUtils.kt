/*
 * Holds thread-local state. async wraps a block in DerivedValueImpl. runWithScope pushes a
 * setup/cleanup pair onto a per-thread stack, which is created on first use with room for 16, and
 * pops it in finally, so nested scopes unwind in order.
 */
package unnamed

val intLocal: ThreadLocalValue<Int> = ThreadLocalValue()
val scopeLocal: ThreadLocalValue<ObjectVector<Pair<Function1<DerivedValue<*>, Unit>, Function1<DerivedValue<*>, Unit>>>> = ThreadLocalValue()

fun <T> async(block: () -> T): ValueState<T> = DerivedValueImpl(block, null)

inline fun <R> runWithScope(
    noinline setup: Function1<ValueState<*>, Unit>,
    noinline cleanup: Function1<ValueState<*>, Unit>,
    block: () -> R
) {
    val stack = scopeLocal.get()
        ?: ObjectVector<Pair<Function1<DerivedValue<*>, Unit>, Function1<DerivedValue<*>, Unit>>>(arrayOfNulls(16), 0).also {
            scopeLocal.set(it)
        }

    val scopeContext = setup to cleanup

    try {
        stack.add(scopeContext)
        block()
    } finally {
        stack.removeAt(stack.size() - 1)
    }
}
