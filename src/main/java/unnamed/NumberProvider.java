/*
 * Singleton ValueProvider4 whose provide returns Clock.value() cast to int and boxed as an
 * Integer.
 */
package unnamed;

import java.util.List;

public final class NumberProvider implements ValueProvider4 {
    public static final NumberProvider INSTANCE = new NumberProvider();

    private NumberProvider() {
    }

    @Override // unnamed.ValueProvider4
    public final Object provide() {
        List list = ListHolder.VALUES;
        return Integer.valueOf((int) Clock.value());
    }
}
