/*
 * Names the threads it creates "PlayBillingLibrary-1", "PlayBillingLibrary-2" and so on, while
 * every other thread setting comes from the JDK's default factory. The counter is atomic, so
 * concurrent newThread calls never receive the same number.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BillingThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory;
    public final AtomicInteger threadCounter;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    public BillingThreadFactory(MusicTaskRunner musicTaskRunner) {
        // The runner is only checked for null; it is not stored or used afterwards.
        Objects.requireNonNull(musicTaskRunner);
        this.defaultFactory = Executors.defaultThreadFactory();
        this.threadCounter = new AtomicInteger(1);
    }

    @O20OptimizationData
    public long padFloat(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float padNone() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        AtomicInteger atomicInteger = this.threadCounter;
        Thread newThread = this.defaultFactory.newThread(runnable);
        // getAndIncrement returns the old value, so with the counter starting at 1 the first
        // thread gets suffix 1, the second 2.
        newThread.setName("PlayBillingLibrary-" + atomicInteger.getAndIncrement());
        return newThread;
    }
}
