/*
 * Wraps a parent snapshot, or the current global snapshot when no parent is given, and forwards
 * nearly all state and lifecycle calls to that target. Its read and write observers are merged
 * with the target's at construction. Setting writeCount, readSet or invalid, and the readObserved
 * and writeObserved callbacks, only call readOnlyReportChanges instead of storing anything. Nested
 * and mutable snapshots are taken from the target, and in the non-read-only case the result is
 * wrapped again so that this snapshot's observers still apply.
 */
package unnamed

class ChildSnapshot(
    private val parent: Snapshot?,
    private val ownReadObserver: ((value: Any) -> Unit)?,
    private val ownWriteObserver: ((value: Any) -> Unit)?,
    private val readOnly: Boolean,
    private val disposeParent: Boolean
) : Snapshot(
    0,
    SnapshotContext.Companion.empty(),
    mergeReadObserver(
        ownReadObserver,
        parent?.observeReads()
            ?: currentGlobalSnapshot.get().observeReads(),
        readOnly
    ),
    mergeWriteObserver(
        ownWriteObserver,
        parent?.observeWrites()
            ?: currentGlobalSnapshot.get().observeWrites()
    )
) {
    /**
     * Evaluated on every call, so with a null parent each delegation follows whatever
     * currentGlobalSnapshot holds at that moment.
     */
    private fun resolveParent(): Snapshot = parent ?: currentGlobalSnapshot.get()

    override fun apply(): ApplyResult = resolveParent().apply()

    override fun takeNestedSnapshot(readObserver: ((value: Any) -> Unit)?, writeObserver: ((value: Any) -> Unit)?): Snapshot {
        val unwrappedReadObserver = observeReads()
        val readObserver = mergeReadObserver(readObserver, unwrappedReadObserver)

        val unwrappedWriteObserver = observeWrites()
        val writeObserver = mergeWriteObserver(writeObserver, unwrappedWriteObserver)

        return if (!readOnly) {
            val result = resolveParent().takeNestedSnapshot(
                readObserver = null, // The read observer is already woven into this snapshot
                writeObserver = writeObserver
            )
            // The new child owns its nested parent because disposeParent is true, so disposing the
            // child also disposes the snapshot taken just above.
            ChildSnapshot(result, readObserver, writeObserver, false, true)
        } else {
            resolveParent().takeNestedSnapshot(
                readObserver = readObserver,
                writeObserver = writeObserver
            )
        }
    }

    override fun close() { resolveParent().close() }

    override fun dispose() {
        disposed = true
        // Only a parent this snapshot was told to own is disposed; a borrowed parent or the global
        // snapshot is left alive.
        if (disposeParent) {
            parent?.dispose()
        }
    }

    override var writeCount: Int
        get() = resolveParent().writeCount
        set(_) {
            readOnlyReportChanges()
        }

    override val isDirty: Boolean
        get() = resolveParent().isDirty

    override var readSet: SnapshotContext
        get() = resolveParent().readSet
        set(value) {
            readOnlyReportChanges()
        }

    override fun recordState(state: StateRecord) = resolveParent().recordState(state)

    override var invalid: Set<StateRecord>?
        get() = resolveParent().invalid
        set(_) {
            readOnlyReportChanges()
        }

    override fun readObserved(snapshot: MutableSnapshot) = readOnlyReportChanges()

    override fun writeObserved(snapshot: MutableSnapshot) = readOnlyReportChanges()

    override fun takeMutableSnapshot(readObserver: ((value: Any) -> Unit)?): MutableSnapshot {
        val unwrappedReadObserver = observeReads()
        val readObserver = mergeReadObserver(readObserver, unwrappedReadObserver)
        return if (!readOnly) {
            val result = resolveParent().takeMutableSnapshot(null)
            mergeMutableSnapshot(result, readObserver, true)
        } else {
            resolveParent().takeMutableSnapshot(readObserver)
        }
    }
}
