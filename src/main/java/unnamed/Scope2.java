/*
 * Holds one level of an interpreter's variable scopes: a name-to-value map, a set of names marked
 * constant, and a link to the enclosing scope. lookup and isDefined search outward through the
 * parent chain, define always writes into this scope, and assign updates the nearest scope that
 * holds the name. Evaluation is handed to the shared interpreter together with this scope. Child
 * scopes share the interpreter but start with empty maps.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Scope2
{
    public final HashMap constants;
    public final Interpreter interpreter;
    public final Scope2 parent;
    public final HashMap vars;

    @O20OptimizationData
    public transient long sampleTime;

    @O20OptimizationData
    public transient int sampleCount;

    @O20OptimizationData
    public transient float sampleWeight;
    public Scope2(Scope2 parent, Interpreter interpreter)
    {
        vars = new HashMap();
        constants = new HashMap();
        this.parent = parent;
        this.interpreter = interpreter;
    }

    @O20OptimizationData
    public float getScaleFactor() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int getStepCount(int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float getBlendFactor(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public final Scope2 createChild()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new Scope2(this, interpreter);
    }

    public final ScriptValue evaluate(ScriptValue value)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return interpreter.evaluate(this, value);
    }

    // Evaluates the statements in order and stops at the first control signal.
    public final ScriptValue evaluateBlock(ConcatSource block)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // An empty block yields UNDEFINED. A ControlSignal result ends the loop and is returned
        // unchanged, so the caller sees it.
        ScriptValue result = ScriptValue.UNDEFINED;
        Iterator iterator = block.indexIterator();
        while (iterator.hasNext())
        {
            result = interpreter.evaluate(this, block.elementAt(((Integer)iterator.next()).intValue()));
            if ((result instanceof ControlSignal)) {
                break;
            }
        }
        return result;
    }

    public final ScriptValue lookup(String name)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (vars.containsKey(name)) {
            return (ScriptValue)vars.get(name);
        }
        if (parent == null) {
            // Reaching the root without finding the name throws, for example "x is not defined".
            throw new IllegalArgumentException(String.format("%s is not defined", new Object[]{name}));
        }
        return parent.lookup(name);
    }

    public final void define(String name, ScriptValue value)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Names marked constant in this scope ignore every later define, so defineConstant keeps
        // the first value it was given. A null value removes the local binding, which lets lookups
        // fall through to the parent.
        if (constants.containsKey(name)) {
            return;
        }
        if (value == null)
        {
            vars.remove(name);
            return;
        }
        vars.put(name, value);
    }

    public final void defineConstant(String name, ScriptValue value)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        define(name, value);
        constants.put(name, Boolean.TRUE);
    }

    public final void assign(String name, ScriptValue value)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A name that is missing here but visible in an ancestor is updated there. With x only in
        // the root, assign from a child changes the root's x, while an unknown y is created in
        // this scope.
        if ((!vars.containsKey(name)) && (parent != null) && (parent.isDefined(name)))
        {
            parent.assign(name, value);
            return;
        }
        // This constant check covers only this scope's own marks, and it runs after the delegation
        // above.
        if (constants.containsKey(name)) {
            return;
        }
        if (value == null)
        {
            vars.remove(name);
            return;
        }
        vars.put(name, value);
    }

    public final boolean isDefined(String name)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (vars.containsKey(name)) {
            return true;
        }
        if (parent != null) {
            return parent.isDefined(name);
        }
        return false;
    }
}
