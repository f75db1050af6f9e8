/*
 * A thread state element that can attach a call-context listener and copy itself.
 */
package unnamed

public interface SnapshotHolder<T> : ThreadStateElement<T> {

    public fun attachListener(listener: CallContext.Element): CallContext


    public fun copy(): SnapshotHolder<T>
}
