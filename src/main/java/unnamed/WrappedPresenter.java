/*
 * A BasePresenter built from a ComponentContext. The app context goes to the superclass
 * constructor, and the whole context is kept in a final field.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class WrappedPresenter extends BasePresenter {
    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;
    public final ComponentContext context;

    public WrappedPresenter(final ComponentContext context) {
        // getAppContext runs first, so a null context throws a NullPointerException here, before
        // any field is set.
        super(context.getAppContext());
        la2.o(context);
        this.context = context;
    }

    @O20OptimizationData
    public int oneAsInt(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int oneInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void noop(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
