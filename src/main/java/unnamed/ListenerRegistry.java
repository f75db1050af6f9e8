/*
 * Process-wide registry of listeners, created lazily by getInstance. It holds two separate sets: a
 * raw set that getListeners reads back as Observers, and a set of EventListeners filled by
 * register. Each set is guarded by locking on the set object itself.
 */
package unnamed;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ListenerRegistry {
    public static volatile ListenerRegistry instance;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    /**
     * Raw set whose elements getListeners exposes as Observer, so only Observers belong in it.
     */
    public final HashSet listeners = new HashSet();

    @O20OptimizationData
    public void spareAcceptChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float spareFloatValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * The lock covers only the creation of the wrapper; the returned view still reflects later
     * changes to listeners.
     */
    public Set<Observer> getListeners() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Set<Observer> unmodifiableSet;
        synchronized (listeners) {
            unmodifiableSet = Collections.unmodifiableSet(listeners);
        }
        return unmodifiableSet;
    }

    /** Receives each logged analytics event with its origin, name, params and time. */
    public interface EventListener {
        void onEvent(String origin, String name, Bundle params, long timestampInMillis);
    }

    public final Set<EventListener> eventListeners = new HashSet<>();

    /**
     * Adding the same listener twice keeps one entry, because a HashSet holds each equal element
     * once.
     */
    public void register(EventListener listener) {
        synchronized (eventListeners) {
            eventListeners.add(listener);
        }
    }

    /**
     * Checks instance before and after taking the class lock so that concurrent first calls build
     * only one registry; volatile lets threads that skip the lock see a fully built object.
     */
    public static ListenerRegistry getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }
}
