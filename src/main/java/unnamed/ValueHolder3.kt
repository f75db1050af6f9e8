/*
 * Groups a DataFlow, index, ValueOwner and ExecutionContext; @JvmField exposes each directly to
 * Java.
 */
package unnamed

class ValueHolder3<T>(
    @JvmField val value: DataFlow<T>,
    @JvmField val index: Int,
    @JvmField val owner: ValueOwner,
    @JvmField val callback: ExecutionContext
)
