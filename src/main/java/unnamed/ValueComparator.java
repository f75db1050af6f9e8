/*
 * Orders script values for sorting: undefined always sorts after everything else. The rest are
 * ordered by a script comparison function when one is given, or by their formatted text otherwise.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ValueComparator implements Comparator {
    public final AbstractFunction evaluator;
    public final Scope2 context;

    @O20OptimizationData public transient char unusedChar;
    @O20OptimizationData public transient float unusedGain;
    @O20OptimizationData public transient long unusedLong;

    public ValueComparator(AbstractFunction evaluator, Scope2 context) {
        this.evaluator = evaluator;
        this.context = context;
    }

    @O20OptimizationData
    public int unusedCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void unusedSetter(char ch) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float unusedCompute(long j, long j2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        JsValue jsValue = (JsValue) obj;
        if (jsValue instanceof UndefinedValue) {
            return ((JsValue) obj2) instanceof UndefinedValue ? 0 : 1;
        }
        if (((JsValue) obj2) instanceof UndefinedValue) {
            return -1;
        }
        AbstractFunction abstractFunction = this.evaluator;
        if (abstractFunction == null) {
            // Without a function, values compare as strings, so numbers order by their text.
            return jsValue.toFormattedString().compareTo(((JsValue) obj2).toFormattedString());
        }
        // The function receives the pair in (a, b) order within the stored scope; its result is
        // turned into an integer and cast to int, and its sign sets the order.
        List asList = Arrays.asList(jsValue, (JsValue) obj2);
        return (int) ScriptUtil.toInteger(abstractFunction.call(this.context, asList).getValue());
    }
}
