/*
 * Holds the set of configuration keys that changed and gives it value semantics. The constructor
 * rejects a null set. Equality, hashing and toString all derive from that set, so two updates with
 * equal key sets compare equal.
 */
package unnamed;

import java.util.Set;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConfigUpdate extends ConfigUpdateBase {
   @O20OptimizationData
   public transient int markerInt;
   @O20OptimizationData
   public transient float markerFloat;
   public final Set<String> updatedKeys;

   /**
    * The null check here means equals, hashCode, toString and getUpdatedKeys can use updatedKeys
    * without checking for null.
    */
   public ConfigUpdate(Set<String> updatedKeys) {
      if (updatedKeys == null) {
         throw new NullPointerException("Null updatedKeys");
      }
      this.updatedKeys = updatedKeys;
   }

   @O20OptimizationData
   public int intValue() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1;
   }

   @O20OptimizationData
   public float mapFloat(float value) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
   }

   @Override
   public boolean equals(Object o) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      if (o == this) {
         return true;
      }
      // Accepts any ConfigUpdateBase and compares through getUpdatedKeys, so equality depends only
      // on the key sets under Set.equals, not on the concrete class.
      if (o instanceof ConfigUpdateBase) {
         ConfigUpdateBase other = (ConfigUpdateBase) o;
         return updatedKeys.equals(other.getUpdatedKeys());
      }
      return false;
   }

   @Override
   public int hashCode() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // Equal key sets give equal set hashes, and XOR with the same constant keeps them equal,
      // which matches equals.
      return updatedKeys.hashCode() ^ 0xf4243;
   }

   @Override
   public String toString() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return "ConfigUpdate{updatedKeys=" + updatedKeys + "}";
   }

   @Override
   public Set<String> getUpdatedKeys() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return updatedKeys;
   }
}
