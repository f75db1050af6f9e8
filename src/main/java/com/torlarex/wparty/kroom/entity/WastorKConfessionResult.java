/*
 * Data holder kept from shrinking by @Keep, carrying a string-keyed property map, a level, two
 * MicSlot values named left and right, and an int value; the three annotated helpers only shift
 * MillerParty.millerSign and return constants.
 */
package com.torlarex.wparty.kroom.entity;

import androidx.annotation.Keep;

import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.MicSlot;

@Keep
public class WastorKConfessionResult {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    /**
     * Values are typed as Object, so readers must check or cast each entry before use.
     */
    public Map<String, Object> propers;
    public int level;
    public MicSlot left;
    public MicSlot right;
    public int value;

    @O20OptimizationData
    public void updateSign(float value) {
        // The parameter named value hides the value field inside this method.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int pairCount(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float defaultScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

}
