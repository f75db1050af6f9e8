/*
 * Binds a fixed parameter to one of two two-argument math operations chosen by kind. The stored
 * parameter is always passed first and the input second.
 */
package unnamed;

public final class BoundMathFunction implements BinaryMathFunction {
  public final int kind;
  public final double parameter;

  public BoundMathFunction(double parameter, int kind) {
    this.kind = kind;
    this.parameter = parameter;
  }

  @Override
  public final double apply(double d) {
    int kind = this.kind;
    double parameter = this.parameter;
    // Only kind 0 selects MathOps.evaluate; every other kind value falls to evaluateAlternate.
    switch (kind) {
      case 0:
        return MathOps.evaluate(parameter, d);
      default:
        return MathOps.evaluateAlternate(parameter, d);
    }
  }
}
