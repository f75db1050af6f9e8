/*
 * Script function named "log" that evaluates its arguments in the given scope and sends one event
 * to the owner's host, cast to DefaultLogHost. With one argument, that argument is the message at
 * level 3. With more, the first is a level code, the second the message, and the third to fifth
 * become extra strings. appendFlag and flushFlag are fixed at construction and passed unchanged on
 * every event.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LogFunction extends AbstractFunction {
    public final boolean appendFlag;
    public final boolean flushFlag;
    public final LoggerModule owner;

    @O20OptimizationData
    public transient long cachedTicks;

    @O20OptimizationData
    public transient int cachedIndex;

    @O20OptimizationData
    public transient float cachedScale;

    @O20OptimizationData
    public void flushPending() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int resolveLevel(int i2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void recordRange(float f, float f2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public LogFunction(LoggerModule loggerModule, boolean append, boolean flush) {
        super("log");
        this.owner = loggerModule;
        this.appendFlag = append;
        this.flushFlag = flush;
    }

    @Override
    public final JsValue execute(Scope2 scope, List arguments) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ArgumentUtils.checkArgumentCount("log", 1, arguments);
        // 3 is the level for the one-argument form and for any level code without a mapping.
        int level = 3;
        if (arguments.size() == 1) {
            ((DefaultLogHost) LoggerModule.hostOf(this.owner)).logEvent(3, scope.evaluate((JsValue) arguments.get(0)).toFormattedString(), Collections.emptyList(), this.appendFlag, this.flushFlag);
            return JsValue.UNDEFINED;
        }
        // Maps the level argument to the host's log level; other codes keep the default.
        int levelCode = ArgumentUtils.toInt(scope.evaluate((JsValue) arguments.get(0)).getValue());
        // For example, codes 2, 3, 5 and 6 log at 4, 1, 5 and 2, while code 4 logs at 3.
        if (levelCode == 2) {
            level = 4;
        } else if (levelCode == 3) {
            level = 1;
        } else if (levelCode == 5) {
            level = 5;
        } else if (levelCode == 6) {
            level = 2;
        }
        // The message is evaluated after the level code, so evaluation follows argument order.
        String formattedString = scope.evaluate((JsValue) arguments.get(1)).toFormattedString();
        if (arguments.size() == 2) {
            ((DefaultLogHost) LoggerModule.hostOf(this.owner)).logEvent(level, formattedString, Collections.emptyList(), this.appendFlag, this.flushFlag);
            return JsValue.UNDEFINED;
        }
        List arrayList = new ArrayList();
        // Only indices 2 to 4 are read, so at most three extras reach the host. Seven arguments
        // pass the third, fourth and fifth and ignore the last two.
        for (int i = 2; i < Math.min(arguments.size(), 5); i++) {
            arrayList.add(scope.evaluate((JsValue) arguments.get(i)).toFormattedString());
        }
        ((DefaultLogHost) LoggerModule.hostOf(this.owner)).logEvent(level, formattedString, arrayList, this.appendFlag, this.flushFlag);
        return JsValue.UNDEFINED;
    }
}
