/*
 * Abstract BarcodeWriter base whose getPriority yields 9 unless a subclass overrides it.
 */
package unnamed;

import miller.MillerParty;

public abstract class AbstractValueProvider extends BarcodeWriter {

    @Override
    public int getPriority() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 9;
    }
}
