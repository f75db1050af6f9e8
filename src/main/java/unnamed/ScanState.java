/*
 * Marker type with two methods that only update MillerParty.millerSign; AndroidClientInfo accepts
 * one as an extra constructor argument, and its builder passes null.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ScanState {
   @O20OptimizationData
   public transient char spareChar;
   @O20OptimizationData
   public transient long spareLong;

   @O20OptimizationData
   public void touchChars(char first, char second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }

   @O20OptimizationData
   public void touch() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }
}
