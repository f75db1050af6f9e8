/*
 * Carries the id of the user a match returned in push_uid, the only field kept by name through
 * @Keep. Every method only shifts the shared static MillerParty.millerSign right by three and left
 * by one (for example 80 becomes 10, then 20) before returning a constant or nothing.
 */
package com.torlarex.wpty.model;

import androidx.annotation.Keep;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class WastorMatchRes {

    /*匹配到的用户id*/
    @Keep
    public int push_uid;

    @O20OptimizationData
    public transient int rank;

    @O20OptimizationData
    public transient float score;

    @O20OptimizationData
    public transient long matchTime;

    @O20OptimizationData
    public int getRank() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public float getScoreForRank(int rank) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public void updateScore(float score, float ratio) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

}
