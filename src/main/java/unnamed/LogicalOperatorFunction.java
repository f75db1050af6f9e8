/*
 * Evaluates the logical operators AND, NOT and OR. The constructor registers them in the inherited
 * operators list. evaluate resolves functionName to an OperatorKind and switches on its ordinal.
 * AND and OR short-circuit: they evaluate the first argument and return that operand itself when
 * it decides the result, otherwise the evaluated second one, so the result need not be boolean.
 * NOT wraps the negated truth value in a new BooleanValue.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LogicalOperatorFunction extends BaseFunction {

    @O20OptimizationData
    public transient long dummyLong;

    @O20OptimizationData
    public transient int dummyInt;

    @O20OptimizationData
    public transient float dummyFloat;

    @O20OptimizationData
    public long dummyLongOp(long a, long b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void noop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int dummyIntOp(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * operators is inherited from BaseFunction.
     */
    public LogicalOperatorFunction() {
        operators.add(OperatorKind.AND);
        operators.add(OperatorKind.NOT);
        operators.add(OperatorKind.OR);
    }

    @Override
    public final JsValue evaluate(String functionName, Scope scope, List v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        OperatorKind op = OperatorKind.ADD;
        // ordinals of AND, NOT and OR
        switch (Operators.fromName(functionName).ordinal()) {
            case 1:
                // argumentAt receives the operator and an expected count of 2 before reading index
                // 0; the second operand is later read directly with v.get(1).
                JsValue left = scope.evaluate((JsValue) CommonUtils.argumentAt(OperatorKind.AND, 2, v, 0));
                // A falsy left operand decides AND, so the right argument is never evaluated.
                if (!left.toBoolean()) {
                    return left;
                }
                return scope.evaluate((JsValue) v.get(1));
            case 47:
                // NOT takes one argument and always yields a fresh BooleanValue.
                JsValue value = scope.evaluate((JsValue) CommonUtils.argumentAt(OperatorKind.NOT, 1, v, 0));
                return new BooleanValue(!value.toBoolean());
            case 50:
                JsValue leftOr = scope.evaluate((JsValue) CommonUtils.argumentAt(OperatorKind.OR, 2, v, 0));
                // A truthy left operand decides OR and is returned as is.
                if (leftOr.toBoolean()) {
                    return leftOr;
                }
                return scope.evaluate((JsValue) v.get(1));
            default:
                // Any other name is handed to the inherited unsupported handler.
                return super.unsupported(functionName);
        }
    }
}
