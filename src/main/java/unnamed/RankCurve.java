/*
 * Builds a curve implementation from a type code, sampled points and one row of values per point;
 * implementations answer position queries through evaluate and the fill methods. ConstantCurve,
 * the implementation defined here, ignores the position and always reports its single row.
 */
package unnamed;

public abstract class RankCurve {

    public static RankCurve create(final int type, final double[] points, final double[][] rows) {
        int kind;
        // A single point always gives a ConstantCurve whatever type says. Otherwise type 0 gives a
        // SmoothCurve, type 2 a ConstantCurve built from only the first point and row, and any
        // other value, e.g. 1, a PiecewiseCurve.
        if (points.length == 1) {
            kind = 2;
        } else {
            kind = type;
        }
        switch (kind) {
            default: {
                return new PiecewiseCurve(points, rows);
            }
            case 2: {
                return new ConstantCurve(points[0], rows[0]);
            }
            case 0: {
                return new SmoothCurve(points, rows);
            }
        }
    }

    public static RankCurve createFromIndices(final int[] modes, final double[] points, final double[][] rows) {
        return new MultiModeCurve(modes, points, rows);
    }

    public abstract double evaluate(final double position, final int index);

    public abstract void fillRow(final double position, final double[] out);

    public abstract void fillFloatRow(final double position, final float[] out);

    public abstract void fillZero(final double position, final double[] out);

    public abstract double[] values();

    public static final class ConstantCurve extends RankCurve {
        public final double scalar;
        public final double[] values;

        public ConstantCurve(final double scalar, final double[] values) {
            this.scalar = scalar;
            this.values = values;
        }

        @Override
        public double evaluate(final double position, final int index) {
            return this.values[index];
        }

        @Override
        public void fillRow(final double position, final double[] out) {
            final double[] values = this.values;
            // out must hold at least values.length entries; any entries past that are left
            // untouched.
            System.arraycopy(values, 0, out, 0, values.length);
        }

        @Override
        public void fillFloatRow(final double position, final float[] out) {
            int i = 0;
            while (true) {
                final double[] values = this.values;
                if (i >= values.length) {
                    break;
                }
                // Each double is narrowed to float, so precision beyond float range or digits is
                // lost.
                out[i] = (float)values[i];
                ++i;
            }
        }

        @Override
        public void fillZero(final double position, final double[] out) {
            for (int i = 0; i < this.values.length; ++i) {
                out[i] = 0.0;
            }
        }

        @Override
        public double[] values() {
            // Returns the single point in a new array, not the row; e.g. a curve made from points
            // {2.5} gives {2.5}.
            return new double[]{this.scalar};
        }
    }
}
