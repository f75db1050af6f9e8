/*
 * Listener for a WorkItem that, when the item finishes, passes the batch's shared state to
 * BatchRunner.onItemFinished together with the finished item. That state is the callback, the
 * scope, the cancel flag and the pending, completed and failed sets. The constructor stores
 * references without copying, so listeners built with the same sets and flag all update and
 * observe the same objects.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FinishListener implements WorkItem.Listener {
    public final BatchRunner.Callback callback;
    public final RunScope scope;
    public final AtomicBoolean cancelled;
    public final Set pending;
    public final Set completed;
    public final Set failed;
    public final BatchRunner owner;

    public FinishListener(BatchRunner.Callback callback, RunScope scope, AtomicBoolean atomicBoolean, HashSet hashSet, HashSet hashSet2, HashSet hashSet3, BatchRunner owner) {
        this.callback = callback;
        this.scope = scope;
        this.cancelled = atomicBoolean;
        this.pending = hashSet;
        this.completed = hashSet2;
        this.failed = hashSet3;
        this.owner = owner;
    }

    @Override
    public final void onFinished(WorkItem workItem) {
        BatchRunner.onItemFinished(this.callback, this.scope, this.cancelled, this.pending, this.completed, this.failed, this.owner, workItem);
    }
}
