/*
 * Implements the script's equality and ordering operators as one function object: the constructor
 * registers the eight comparison commands, and invoke evaluates both operands in the scope, picks
 * a helper by command ordinal and returns JsValue.TRUE or JsValue.FALSE. looseEquals converts
 * mixed types until both sides can be compared, the ordering helpers turn objects into their
 * formatted strings and compare text or numbers, and the strict forms use ScriptUtil.strictEquals.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ComparisonFunction extends BaseFunction {
    @O20OptimizationData
    public transient char unusedChar;
    @O20OptimizationData
    public transient long unusedLong;

    public ComparisonFunction() {
        this.commands.add(Command.EQUALS);
        this.commands.add(Command.GREATER_THAN);
        this.commands.add(Command.GREATER_THAN_EQUALS);
        this.commands.add(Command.IDENTITY_EQUALS);
        this.commands.add(Command.IDENTITY_NOT_EQUALS);
        this.commands.add(Command.LESS_THAN);
        this.commands.add(Command.LESS_THAN_EQUALS);
        this.commands.add(Command.NOT_EQUALS);
    }

    /**
     * Same-class pairs are settled directly; a mixed pair is converted one step and compared
     * again. For example, a boolean against a string becomes a number against a string, then a
     * number against a number. Undefined and null equal each other and nothing else.
     */
    private static boolean looseEquals(JsValue a, JsValue b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (a.getClass().equals(b.getClass())) {
            if (a instanceof UndefinedValue || a instanceof NullValue) {
                return true;
            }
            if (a instanceof NumberValue) {
                // NaN is unequal to everything including itself, while +0 and -0 are equal under
                // ==.
                return (Double.isNaN(a.getValue().doubleValue()) || Double.isNaN(b.getValue().doubleValue())) ? false : a.getValue().doubleValue() == b.getValue().doubleValue();
            }
            if (a instanceof JsString) {
                return a.toFormattedString().equals(b.toFormattedString());
            }
            if (a instanceof BooleanValue) {
                return a.toBoolean().equals(b.toBoolean());
            }
            // Other same-class values, such as objects, are equal only when they are the same
            // instance.
            return a == b;
        }
        if ((a instanceof UndefinedValue || a instanceof NullValue) && (b instanceof UndefinedValue || b instanceof NullValue)) {
            return true;
        }
        if (a instanceof NumberValue) {
            if (b instanceof JsString) {
                return looseEquals(a, new NumberValue(b.getValue()));
            }
        }
        if (a instanceof JsString) {
            if (b instanceof NumberValue) {
                return looseEquals(new NumberValue(a.getValue()), b);
            }
        }
        if (a instanceof BooleanValue) {
            return looseEquals(new NumberValue(a.getValue()), b);
        }
        if (b instanceof BooleanValue) {
            return looseEquals(a, new NumberValue(b.getValue()));
        }
        // With no boolean left, an object against a string or number is formatted and compared
        // again; any other mix, such as undefined against a number, is unequal.
        if ((!(a instanceof JsString) && !(a instanceof NumberValue)) || !(b instanceof ObjectValue)) {
            return ((a instanceof ObjectValue) && ((b instanceof JsString) || (b instanceof NumberValue))) ? looseEquals(new JsString(a.toFormattedString()), b) : false;
        }
        // Here a is a string or number and b is an object, so b is formatted and compared again.
        JsString asString = new JsString(b.toFormattedString());
        return looseEquals(a, asString);
    }

    private static boolean lessThan(JsValue a, JsValue b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (a instanceof ObjectValue) {
            a = new JsString(a.toFormattedString());
        }
        if (b instanceof ObjectValue) {
            b = new JsString(b.toFormattedString());
        }
        // Two strings order by String.compareTo on UTF-16 units, so "10" < "9".
        if (a instanceof JsString) {
            if (b instanceof JsString) {
                return a.toFormattedString().compareTo(b.toFormattedString()) < 0;
            }
        }
        double value = a.getValue();
        double value2 = b.getValue();
        if (Double.isNaN(value) || Double.isNaN(value2)) {
            return false;
        }
        // The zero check makes -0 < +0 false; Double.compare alone ranks -0.0 below 0.0.
        return ((value == 0.0d && value2 == 0.0d) || (value == 0.0d && value2 == 0.0d) || Double.compare(value, value2) >= 0) ? false : true;
    }

    private static boolean lessThanOrEquals(JsValue a, JsValue b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (a instanceof ObjectValue) {
            a = new JsString(a.toFormattedString());
        }
        if (b instanceof ObjectValue) {
            b = new JsString(b.toFormattedString());
        }
        // Computed as not (b < a), guarded so that a NaN operand gives false, which the negation
        // alone would turn into true; for example, 2 <= 3 is !(3 < 2), which is true.
        return ((a instanceof JsString) && (b instanceof JsString)) || (!Double.isNaN(a.getValue().doubleValue()) && !Double.isNaN(b.getValue().doubleValue())) ? !lessThan(b, a) : false;
    }

    @O20OptimizationData
    public long unusedCompare(char ch, char ch2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long unusedCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final JsValue invoke(String str2, Scope2 scope, List list) {
        boolean z;
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The count is checked before either operand is evaluated, and the operands are evaluated
        // left to right.
        ScriptUtil.checkArgCount(ScriptUtil.commandOf(str2).name(), 2, list);
        JsValue evaluate = scope.evaluate((JsValue) list.get(0));
        JsValue evaluate2 = scope.evaluate((JsValue) list.get(1));
        // Cases are Command ordinals, so reordering Command remaps them. The calls that swap the
        // operands give the greater-than forms, since a > b is b < a, and the not-equal forms
        // negate their equality helpers.
        switch (ScriptUtil.commandOf(str2).ordinal()) {
            case 23:
                z = looseEquals(evaluate, evaluate2);
                break;
            case 37:
                z = lessThan(evaluate2, evaluate);
                break;
            case 38:
                z = lessThanOrEquals(evaluate2, evaluate);
                break;
            case 39:
                z = ScriptUtil.strictEquals(evaluate, evaluate2);
                break;
            case 40:
                z = ScriptUtil.strictEquals(evaluate, evaluate2) ? false : true;
                break;
            case 42:
                z = lessThan(evaluate, evaluate2);
                break;
            case 43:
                z = lessThanOrEquals(evaluate, evaluate2);
                break;
            case 48:
                z = looseEquals(evaluate, evaluate2) ? false : true;
                break;
            default:
                return super.unsupported(str2);
        }
        return z ? JsValue.TRUE : JsValue.FALSE;
    }
}
