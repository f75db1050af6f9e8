/*
 * Wraps a page of results as a generic list, with paging fields and helper methods alongside it;
 * only list is non-transient and marked @Keep, and each helper just rewrites the shared
 * MillerParty.millerSign (shift right three bits, then left one) and returns a fixed value.
 */
package com.torlarex.wpty.utils.net;

import androidx.annotation.Keep;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class WastorBaseListRes<T> {

    @O20OptimizationData
    public transient int pageIndex;

    @Keep
    public List<T> list;//list列表

    @O20OptimizationData
    public transient long totalCount;

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public float computeRatio(long progress, long total) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int toIndex(float ratio) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
