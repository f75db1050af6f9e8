/*
 * Two-parameter distribution whose cdf runs from 0 at x = 0 to 1 at x = 1, splitting at x =
 * shape2; pdf is its derivative on each side. For example cdf(shape2) equals shape2 from both
 * sides.
 */
package unnamed;

public final class TwoParamDistribution extends Distribution {

    public final double shape1, shape2;

    /**
     * Reads the first two comma-separated numbers after '(', e.g. "d(2, 0.5, 1)" gives shape1 2
     * and shape2 0.5; without a comma after shape2, indexOf returns -1 and substring throws.
     */
    public TwoParamDistribution(String param) {
        this.definition = param;
        int i1 = param.indexOf('(');

        int i2 = param.indexOf(',', i1);
        shape1 = Double.parseDouble(param.substring(i1 + 1, i2).trim());
        i1 = i2;

        i2 = param.indexOf(',', i1 + 1);
        shape2 = Double.parseDouble(param.substring(i1 + 1, i2).trim());
    }

    @Override
    public double pdf(double x) {
        double tmpVar;
        if (x < shape2) {
            tmpVar = shape1;
            return shape2 * tmpVar * shape2 / (((shape2 - x) * tmpVar + x) * ((shape2 - x) * shape1 + x));
        } else {
            tmpVar = shape1;
            return (shape2 - 1) * tmpVar * (shape2 - 1) / (((shape2 - x) * -tmpVar - x + 1)
                    * ((shape2 - x) * -shape1 - x + 1));
        }
    }

    @Override
    public double cdf(double x) {

        double tmpVar;
        // At x = shape2 the else branch gives 1 + (1 - shape2)(shape2 - 1)/(1 - shape2) = shape2,
        // matching the left-hand formula.
        if (x < shape2) {
            tmpVar = shape1;
            return shape2 * x / ((shape2 - x) * tmpVar + x);
        } else {
            tmpVar = shape1;
            return 1 + (1 - shape2) * (x - 1) / (1 - x - (shape2 - x) * tmpVar);
        }
    }

}
