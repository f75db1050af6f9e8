/*
 * Snapshot that owns little state of its own and forwards most work to its parent, or to the
 * current global snapshot when there is no parent. It combines its own read observer with the
 * parent's, never observes writes, and rejects nested activation. Nested snapshots are taken from
 * the delegate, wrapped with the merged observer when this one is not read-only.
 */
package unnamed

internal class NestedSnapshot(
  private val parent: Snapshot?,
  readObserver: ((Any) -> Unit)?,
  private val readOnly: Boolean,
  private val disposeParent: Boolean
) : Snapshot(
  0,
  SnapshotContext.EMPTY
) {

    override val invalid: SnapshotContext get() = currentSnapshot().invalid

    /**
     * Merged once at construction, so with no parent the global snapshot current at that moment
     * supplies the outer observer.
     */
    override val readObserver: ((Any) -> Unit)? = mergedReadObserver(
        readObserver,
        parent?.readObserver ?: currentGlobalSnapshot.get().readObserver,
        readOnly
    )
    override val writeObserver: ((Any) -> Unit)? get() = null

    // Falls back to the global snapshot when there is no parent
    private fun currentSnapshot(): Snapshot =
        parent ?: currentGlobalSnapshot.get()

    override fun nestedActivated(snapshot: Snapshot): Nothing = ReadOnlyGuard.unsupported()

    override fun nestedDeactivated(snapshot: Snapshot): Nothing = ReadOnlyGuard.unsupported()

    override fun recordModified(state: StateObject) =
        currentSnapshot().recordModified(state)

    override fun takeNestedSnapshot(readObserver: ((Any) -> Unit)?): Snapshot {
        val observer = mergedReadObserver(readObserver, this@NestedSnapshot.readObserver)
        // When not read-only, the delegate's nested snapshot gets no observer, and the merged
        // observer goes on the wrapper instead.
        return if (!readOnly) {
            createObserverSnapshot(currentSnapshot().takeNestedSnapshot(null), observer, true)
        } else {
            currentSnapshot().takeNestedSnapshot(observer)
        }
    }

    override fun notifyObjectsInitialized() = currentSnapshot().notifyObjectsInitialized()

    override val id: Int
        get() = currentSnapshot().id

    override fun hasPendingChanges(): Boolean = currentSnapshot().hasPendingChanges()
    /**
     * Marks only this snapshot disposed; the parent is closed too only when disposeParent was set.
     */
    override fun close() {
        setDisposed(true)
        if (disposeParent) parent?.close()
    }
}
