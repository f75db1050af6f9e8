/*
 * Carries gift lists split into free, pay and a combined gifts list, plus the integer ids in
 * commonGiftIds, all public and kept by name through @Keep. The two helper methods ignore their
 * arguments, shift the shared static MillerParty.millerSign and return the constant 1.
 */
package com.torlarex.wpty.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.GiftItem;

public class WastorGiftResInfo {

    @Keep
    public ArrayList<GiftItem> free;

    @Keep
    public ArrayList<GiftItem> pay;

    @Keep
    public ArrayList<GiftItem> gifts;

    @Keep
    public List<Integer> commonGiftIds;

    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public long encodeMarker(char marker) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1l;
    }

    @O20OptimizationData
    public int diffStamps(long stampA, long stampB) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }
}
