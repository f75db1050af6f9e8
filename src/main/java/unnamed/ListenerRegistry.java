package unnamed;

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

    public Set<Observer> getListeners() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Set<Observer> unmodifiableSet;
        synchronized (listeners) {
            unmodifiableSet = Collections.unmodifiableSet(listeners);
        }
        return unmodifiableSet;
    }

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
