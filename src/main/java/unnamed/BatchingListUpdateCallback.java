/*
 * Coalesces list-update notifications before passing them to a delegate ListUpdateCallback2. A run
 * of touching inserts, touching removes, or overlapping changes with the same payload becomes one
 * delegate call. Only one event is held at a time, in the pending fields. Any event that cannot
 * merge first flushes the held one through dispatchLastEvent. Moves are never buffered. The last
 * batch reaches the delegate only when dispatchLastEvent is called explicitly, so callers must
 * call it after their final update.
 */
package unnamed;

public final class BatchingListUpdateCallback implements ListUpdateCallback2 {
    /**
     * 0 means nothing is held, 1 an insert, 2 a remove and 3 a change; dispatchLastEvent resets it
     * to 0.
     */
    public int pendingType;
    public final ListUpdateCallback2 delegate;
    public int pendingPosition;
    public int pendingCount;
    public Object pendingPayload;

    public BatchingListUpdateCallback(ListUpdateCallback2 callback) {
        this.pendingType = 0;
        // Position and count start at -1 and only matter while pendingType is non-zero.
        this.pendingPosition = -1;
        this.pendingCount = -1;
        this.pendingPayload = null;
        this.delegate = callback;
    }

    @Override
    public void onInserted(int startPosition, int count) {
        // An insert merges when it starts inside the held range or right after it. For example, a
        // held insert at 5 count 2 followed by an insert at 7 count 3 gives an insert at 5 count
        // 5.
        if (pendingType == 1) {
            int v1 = this.pendingPosition;
            if (startPosition < v1 || startPosition > v1 + this.pendingCount) {
            } else {
                this.pendingCount += count;
                this.pendingPosition = Math.min(startPosition, v1);
                return;
            }
        }
        dispatchLastEvent();
        this.pendingPosition = startPosition;
        this.pendingCount = count;
        this.pendingType = 1;
    }

    @Override
    public void onRemoved(int position, int count) {
        // A remove merges when the held position falls within [position, position + count]. For
        // example, a held remove at 5 count 2 followed by a remove at 3 count 2 gives a remove at
        // 3 count 4.
        if (pendingType == 2) {
            int v1 = this.pendingPosition;
            if (v1 < position || v1 > position + count) {
            } else {
                this.pendingCount += count;
                this.pendingPosition = position;
                return;
            }
        }
        dispatchLastEvent();
        this.pendingPosition = position;
        this.pendingCount = count;
        this.pendingType = 2;
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // Flushing before forwarding the move keeps the delegate seeing events in the order they
        // arrived.
        dispatchLastEvent();
        this.delegate.onMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object newPayload) {
        // Changes merge only when the ranges overlap or touch and the payload is the same
        // reference (==, not equals). For example, a held change at 4 count 3 plus a change at 6
        // count 4 with that payload gives position 4, count max(7, 10) - 4 = 6.
        if (this.pendingType == 3) {
            int v1 = this.pendingPosition;
            int v2 = this.pendingCount;
            if (position > v1 + v2 || position + count < v1) {
            } else if (this.pendingPayload == newPayload) {
                this.pendingPosition = Math.min(position, v1);
                this.pendingCount = Math.max(v1 + v2, position + count) - this.pendingPosition;
                return;
            }
        }

        dispatchLastEvent();
        this.pendingPosition = position;
        this.pendingCount = count;
        this.pendingPayload = newPayload;
        this.pendingType = 3;
    }

    public void dispatchLastEvent() {
        if (this.pendingType == 0) {
            return;
        }
        int type = this.pendingType;
        ListUpdateCallback2 callback;
        switch(type) {
            case 1:
                callback = this.delegate;
                callback.onInserted(this.pendingPosition, this.pendingCount);
                break;
            case 2:
                callback = this.delegate;
                callback.onRemoved(this.pendingPosition, this.pendingCount);
                break;
            case 3:
                callback = this.delegate;
                callback.onChanged(this.pendingPosition, this.pendingCount, this.pendingPayload);
        }

        // Position and count are not reset here; the next buffered event overwrites them.
        this.pendingPayload = null;
        this.pendingType = 0;
    }
}
