/*
 * Provider that defers one of three lookups until get() is called. The stored selector picks the
 * lookup, and the two stored objects are cast to the types that lookup needs.
 */
package unnamed;

import android.content.Context;

public final class DelegatingProvider implements Provider {
    public final int second;
    public final Object kind;
    public final Object arg;

    /**
     * This constructor always selects the default case, so get() creates a HeartbeatStore from the
     * context and the string.
     */
    public DelegatingProvider(Context context, String str) {
        this.second = 2;
        this.kind = context;
        this.arg = str;
    }

    @Override
    public final Object get() {
        switch (this.second) {
            case 0:
                return ProvidedValue.resolve((ProvidedValue) this.arg, (Context) this.kind);
            case 1:
                return ValueSource.fetch((ValueSource) this.arg, (ScopeHolder) this.kind);
            default:
                return HeartbeatStore.createStore((Context) this.kind, (String) this.arg);
        }
    }

    /**
     * arg comes first and kind second; they must match the casts of the chosen case, or get()
     * throws ClassCastException.
     */
    public DelegatingProvider(Object arg, Object kind, int second) {
        this.second = second;
        this.arg = arg;
        this.kind = kind;
    }
}
