/*
 * Holds the list of GiftItem entries in the field named hide, which @Keep preserves by name. Its
 * two methods ignore their arguments and only shift the shared static MillerParty.millerSign right
 * by three and then left by one.
 */
package com.torlarex.wpty.model;

import androidx.annotation.Keep;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.GiftItem;

public class WastorGiftHideRes {

    @Keep
    public List<GiftItem> hide;

    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public void resetState() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    @O20OptimizationData
    public void updateStamp(long stamp) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }
}
