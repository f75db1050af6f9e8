/*
 * Singleton ValueProvider4 whose get() returns the result of SessionGate.isEnabled(), boxed as an
 * Object.
 */
package unnamed;

import java.util.List;

public final class DefaultListProvider implements ValueProvider4 {
    public static final DefaultListProvider instance = new DefaultListProvider();

    /**
     * Private, so the static instance is the only object of this class.
     */
    private DefaultListProvider() {
    }

    @Override
    public final Object get() {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        List instance2 = DefaultLists.items;
        return SessionGate.isEnabled();
    }
}
