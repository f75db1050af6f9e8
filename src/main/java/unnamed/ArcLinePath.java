/*
 * Starts a corner outline by resetting the builder with values derived from sign, radius and
 * startAngle, then draws one straight line to the arc's end point instead of a curve. The other
 * members only update the shared static field and return constants.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ArcLinePath extends CornerShape {

    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final float unsetValue;

    public ArcLinePath() {
        // Fixed at -1 for every instance and, being final, never changes after construction.
        this.unsetValue = -1f;
    }

    @O20OptimizationData
    public float weight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void mark(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Resets the path for the corner arc and draws a line to its end point,
     * scaled by radius and sign.
     */
    @Override
    public void buildCornerPath(PathBuilder2 builder, float startAngle, float sign, float radius) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        // The last argument is 180 minus the start angle, so a 45-degree start passes 135.
        builder.reset(0, sign * radius, 180, 180 - startAngle);

        // The end point is (sin a, cos a) times radius times sign, since sin(90 - a) equals cos a;
        // for a = 30, radius 10 and sign 1 it is (5, about 8.66).
        builder.lineTo(
                (float) (Math.sin(Math.toRadians(startAngle)) * radius * sign),
                (float) (Math.sin(Math.toRadians(90 - startAngle)) * radius * sign)
        );

    }
}
