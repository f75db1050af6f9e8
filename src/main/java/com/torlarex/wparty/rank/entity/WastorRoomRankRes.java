/*
 * Room ranking response in which both the caller's own entry and the ranked list are lists of
 * RankUserInfo.
 */
package com.torlarex.wparty.rank.entity;

import androidx.annotation.Keep;

import java.util.List;

import unnamed.RankUserInfo;

public class WastorRoomRankRes {

    @Keep
    public int countdown;

    @Keep
    public List<RankUserInfo> myself;

    @Keep
    public List<RankUserInfo> ranklist;

}
