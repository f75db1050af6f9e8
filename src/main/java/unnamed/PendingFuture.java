package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Holds a {@link TaskFuture} together with a tag object. The future can be completed once
 * through {@link #complete(Object)}; if this object is garbage collected while the future is
 * still pending, the future is failed with a {@link CompleterCollectedException}.
 */
final public class PendingFuture {
    @O20OptimizationData
    public int priorityOf(int tag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void updateProgress(float current, float max) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public CompletionSignal listener
            = CompletionSignal.create();
    public Object tag;
    public TaskFuture completer;

    public boolean completionStarted;

    @O20OptimizationData
    public transient int priority;

    @O20OptimizationData
    public transient float progress;

    /**
     * Clears only the tag and the future. The listener object stays and is emptied, and
     * completionStarted keeps its value.
     */
    public final void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        tag = null;
        completer = null;
        listener.set(null);
    }

    /**
     * Tries to complete the held future with the given value.
     *
     * @param val The value to complete the future with.
     * @return Whether the future was completed by this call; on success the tag, future and
     * listener are released.
     */
    public final boolean complete(Object val) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // This is set before the attempt, so even a failed attempt stops finalize from releasing
        // the listener.
        completionStarted = true;
        // This succeeds only once. After a success the completer is null, so every later call
        // returns false without touching the future.
        boolean worked = completer != null && completer.setValue(val);
        // On success all three references are dropped. A null listener is what makes finalize skip
        // its release step.
        if (worked) {
            tag = null;
            completer = null;
            listener = null;
        }
        return worked;
    }

    @Override
    public final void finalize() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Nothing can complete a still pending future any more, so fail it.
        if (completer != null && !completer.isDone()) {
            completer.setException(new CompleterCollectedException(
                    "The completer object was garbage collected - this future would otherwise never complete. " +
                            "The tag was: " + tag
            ));
        }
        // Completion was never attempted, so release the listener.
        if (!completionStarted && listener != null)
            listener.set(null);
    }
}
