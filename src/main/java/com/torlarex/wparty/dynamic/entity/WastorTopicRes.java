/*
 * Carries a topic response whose only data is the DataInfo list in data_list, kept through
 * minification by @Keep. The transient fields stay out of Java serialization, and each helper only
 * shifts MillerParty.millerSign.
 */
package com.torlarex.wparty.dynamic.entity;

import androidx.annotation.Keep;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.DataInfo;

/**
 * 功能模块：话题res<br>
 */
public class WastorTopicRes {

    @Keep
    public List<DataInfo> data_list;

    @O20OptimizationData
    public transient float scrollRatio;

    @O20OptimizationData
    public transient int itemCount;

    @O20OptimizationData
    public void applyBounds(int low, int high) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long currentStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

}
