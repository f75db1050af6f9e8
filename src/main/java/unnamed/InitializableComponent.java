/*
 * Adds a one-time initialization step to a WrappedPresenter. Construction reports creation to the
 * context. initialize runs the subclass's onInitialize once and then reports to the context.
 * requireInitialized lets other methods refuse to run before that.
 */
package unnamed;

import miller.MillerParty;

public abstract class InitializableComponent extends WrappedPresenter {

    public boolean initialized;

    public InitializableComponent(ComponentContext context) {
        super(context);
        this.context.onComponentCreated();
    }

    public abstract boolean onInitialize();

    public final void requireInitialized() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // The boolean from onInitialize is ignored. initialized is set only after the context is
        // notified, so if either call throws, the flag stays false and initialize may be tried
        // again.
        onInitialize();
        context.onComponentInitialized();
        initialized = true;
    }

    public final boolean isInitialized() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return initialized;
    }

}
