/*
 * Converts a String response by handing it, together with the owner captured at construction, to
 * LoggerComponent.convertResponse. apply is the entry point, and owner is the only state it reads.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/** 转换 String 响应 */
public final class ConverterTask extends Converter2 {

    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float ratio;
    /**
     * Passed along with every conversion; set once in the constructor and never reassigned.
     */
    public final LoggerComponent owner;

    public ConverterTask(LoggerComponent owner, int count) {
        super(20);
        this.owner = owner;
    }

    @O20OptimizationData
    public void prepare() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float scale(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final Object apply(Object t) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A non-String argument fails here with ClassCastException, while null passes the cast and
        // is left to NullChecks before the owner is used.
        String response = (String) t;
        NullChecks.checkNotNull(response);
        return LoggerComponent.convertResponse(owner, response);
    }

}
