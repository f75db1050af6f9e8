/*
 * Supplies a default object through one shared instance. getDefaultInstance reads
 * ProviderRegistry.providers, then returns whatever DefaultValues.get() returns.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DefaultObjectFactory implements ValueProvider4 {
   public static final DefaultObjectFactory INSTANCE = new DefaultObjectFactory();
   @O20OptimizationData
   public transient int intValue;
   @O20OptimizationData
   public transient float floatValue;

   /**
    * The constructor is private, so INSTANCE is the only object this class creates.
    */
   private DefaultObjectFactory() {
   }

   @Override
   public final Object getDefaultInstance() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // 读取静态列表，会触发 ProviderRegistry 的类初始化
      List registered = ProviderRegistry.providers;
      // The local list is not used after the read, so the result comes from DefaultValues alone.
      return DefaultValues.get();
   }

    @O20OptimizationData
    public int getIntValue(int patchId, int namespaceKey) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float getFloatValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
