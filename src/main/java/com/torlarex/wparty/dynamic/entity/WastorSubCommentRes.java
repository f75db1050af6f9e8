/*
 * Carries a second-level comment response: the parent CommentItem in commentInfo and its
 * CommentData list in ccList, both kept through minification by @Keep. The transient fields stay
 * out of Java serialization, and each helper only shifts MillerParty.millerSign and returns a
 * constant.
 */
package com.torlarex.wparty.dynamic.entity;

import androidx.annotation.Keep;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.CommentData;
import unnamed.CommentItem;

/**
 * 功能模块：二级评论信息res<br>
 */
public class WastorSubCommentRes {

    @Keep
    public CommentItem commentInfo;
    @Keep
    public List<CommentData> ccList;

    @O20OptimizationData
    public transient char markerChar;

    @O20OptimizationData
    public transient long markerTime;

    @O20OptimizationData
    public long computeMarker(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int compareStamps(long left, long right) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

}
