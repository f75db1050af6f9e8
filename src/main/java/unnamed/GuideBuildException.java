/*
 * Unchecked exception that carries a detail string and reports it behind a fixed prefix.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GuideBuildException extends RuntimeException {
    private static final long serialVersionUID = 6208777692136933357L;
    @O20OptimizationData
    public transient float floatSample;
    @O20OptimizationData
    public transient char charSample;
    @O20OptimizationData
    public transient long longSample;
    /**
     * Stored as given. A null detail shows up as the text null, because StringBuilder.append
     * writes it that way.
     */
    public final String detail;

    /**
     * The detail is not passed to super, so the message comes only from the getMessage override
     * below.
     */
    public GuideBuildException(String str) {
        this.detail = str;
    }

    @O20OptimizationData
    public long convert(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void compare(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float ratio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * For example, the detail "no layout" gives "Build GuideFragment failed: no layout".
     */
    @Override
    public String getMessage() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        StringBuilder sb = new StringBuilder();
        sb.append("Build GuideFragment failed: ");
        sb.append(this.detail);
        return sb.toString();
    }
}
