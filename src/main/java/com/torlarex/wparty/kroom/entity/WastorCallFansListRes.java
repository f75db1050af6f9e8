/*
 * Response holder for a list of UserDetail entries; its two annotated helpers ignore their
 * arguments, return a constant or nothing, and only shift MillerParty.millerSign.
 */
package com.torlarex.wparty.kroom.entity;

import androidx.annotation.Keep;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.UserDetail;

public class WastorCallFansListRes {
   @O20OptimizationData
   public transient char spareChar;
   @O20OptimizationData
   public transient long spareLong;

   @Keep public List<UserDetail> list;

   @O20OptimizationData
   public float defaultScale() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
   }

   @O20OptimizationData
   public void updateSign(long value) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }

}
