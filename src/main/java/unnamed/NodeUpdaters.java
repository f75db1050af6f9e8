/*
 * Carries out AbstractThreadMonitor's atomic field operations through five
 * AtomicReferenceFieldUpdaters passed to the constructor. The three cas methods hand their
 * updater, target, expected value and new value to AtomicFieldHelper.compareAndSetRetry. The two
 * set methods write with lazySet. Each updater must target the field that its matching method
 * writes, or the updater throws at run time.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * An {@link AbstractThreadMonitor} which performs its updates through {@link AtomicReferenceFieldUpdater}s.
 */
public final class NodeUpdaters extends AbstractThreadMonitor {
    @O20OptimizationData public transient char flagChar;
    @O20OptimizationData public transient long flagLong;
    /**
     * Used only by setThread, which writes a thread into a ThreadRecord.
     */
    public final AtomicReferenceFieldUpdater threadUpdater;
    /**
     * Used only by setNext, which links one ThreadRecord to the next.
     */
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater casNextUpdater;
    public final AtomicReferenceFieldUpdater casHeadUpdater;
    public final AtomicReferenceFieldUpdater casStateUpdater;

    public NodeUpdaters(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater casNextUpdater, AtomicReferenceFieldUpdater casHeadUpdater,  AtomicReferenceFieldUpdater casStateUpdater) {
        // The superclass receives null here. All shared state lives in the updaters and the
        // objects passed to each call.
        super(null);
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.casNextUpdater = casNextUpdater;
        this.casHeadUpdater = casHeadUpdater;
        this.casStateUpdater = casStateUpdater;
    }

    @O20OptimizationData public void setFlag(char v) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; }
    @O20OptimizationData public long computeSpin(long q, long s) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1L; }

    @Override
    public final boolean casHead(AbstractFutureSupport future, HeadRecord expect, HeadRecord update) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The future's head field is swapped through casHeadUpdater, and the boolean from the
        // helper is returned unchanged.
        return AtomicFieldHelper.compareAndSetRetry(casHeadUpdater, future, expect, update);
    }

    @Override
    public final boolean casState(AbstractFutureSupport future, Object expect, Object update) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Same delegation for the future's state field. Expect and update may be any object type.
        return AtomicFieldHelper.compareAndSetRetry(casStateUpdater, future, expect, update);
    }

    @Override
    public final boolean casNext(AbstractFutureSupport future, ThreadRecord expect, ThreadRecord update) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return AtomicFieldHelper.compareAndSetRetry(casNextUpdater, future, expect, update);
    }

    @Override
    public final void setNext(ThreadRecord node, ThreadRecord next) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // lazySet is an ordered write without a full fence: it is not reordered with this thread's
        // earlier writes, but other threads may see it later than they would a volatile write.
        nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThread(ThreadRecord node, Thread thread) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The thread slot is written with the same lazy, ordered semantics as setNext.
        threadUpdater.lazySet(node, thread);
    }
}
