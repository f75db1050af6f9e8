/*
 * Adapts ImManager.emptyResult to the two-argument function interface by casting its arguments to
 * Boolean and Long.
 */
package unnamed;

public final class BooleanLongFunction implements TwoArgFunction {
    public BooleanLongFunction() {
        super();
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return ImManager.emptyResult((Boolean) first, (Long) second);
    }
}
