/*
 * Singleton gate whose delegate provider is built by wrapping a new Provider with WrapperFactory.
 * getSession casts the delegate's value to Session2. The static checks forward through INSTANCE to
 * that session, so every call goes through delegate.get().
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SessionGate implements ValueProvider2{

    public final ValueProvider2 delegate;


    @O20OptimizationData
    public transient int counter;

    @O20OptimizationData
    public transient float weight;

    public static final SessionGate INSTANCE = new SessionGate();

    /**
     * The constructor is public, so other instances can exist, each with its own wrapped delegate.
     */
    public SessionGate() {
        this.delegate = WrapperFactory.wrap(WrapperFactory.wrapObject(new Provider()));
    }

    // The result of the load is ignored; this always reports true.
    public static boolean ensureLoaded() {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        INSTANCE.getSession().load();
        return true;
    }

    public static boolean isEnabled() {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return INSTANCE.getSession().isEnabled();
    }

    public static boolean isAllowed() {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return INSTANCE.getSession().isAllowed();
    }

    public static boolean isSupported() {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return INSTANCE.getSession().isSupported();
    }

    @O20OptimizationData
    public float getRatio(int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1 ;

        return 1f;
    }

    @O20OptimizationData
    public float getBlend(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1 ;

        return 1f;
    }

    public final Session2 getSession() {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        // If the delegate yields anything that is not a Session2, this throws ClassCastException,
        // and so does every static method that goes through it.
        return (Session2) this.delegate.get();
    }

    @Override
    public final Object get() {


       MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        // Callers that use this only as a ValueProvider2 receive the same Session2 as getSession.
        return getSession();
    }
}
