/*
 * Holds a parsed code, name, item list and tag list, set once in the constructor and read back
 * through getters. Each getter and sign method also rewrites MillerParty.millerSign by shifting it
 * right 3 then left 1.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ParsedRecord {
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;
    public final int code;
    public final List items;
    public final String name;
    public final List tags;

    /**
     * Lists are stored as passed, without copying, so the getters return the caller's own list
     * objects and later changes show through; null lists are accepted and returned as null.
     */
    public ParsedRecord(int code, String name, List items, List tags) {
        this.code = code;
        this.name = name;
        this.items = items;
        this.tags = tags;
    }

    @O20OptimizationData
    public float signFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void touchSign(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public final int getCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.code;
    }

    public final String getName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.name;
    }

    public final List getItems() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.items;
    }

    public final List getTags() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.tags;
    }
}
