/*
 * Finds adapters for message classes derived from qv0 through one shared instance. isSupported
 * tests assignability to qv0, and findAdapter repeats that test before calling qv0.F with the
 * subclass and casting the result of u() to ProtoMessage5.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MessageInfoFactory3 implements AdapterRegistry {
   public static final MessageInfoFactory3 instance = new MessageInfoFactory3();
   @O20OptimizationData
   public transient float floatValue;
   @O20OptimizationData
   public transient char charValue;
   @O20OptimizationData
   public transient long longValue;

   private MessageInfoFactory3() {
   }

   public static MessageInfoFactory3 getInstance() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return instance;
   }

   @Override
   public boolean isSupported(Class<?> messageClass) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return qv0.class.isAssignableFrom(messageClass);
   }

   @Override
   public ProtoMessage5 findAdapter(Class<?> messageClass) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // Checking first makes an unsupported class fail with IllegalArgumentException instead of
      // the ClassCastException from asSubclass. A null class throws NullPointerException from
      // isAssignableFrom.
      if (!qv0.class.isAssignableFrom(messageClass)) {
         throw new IllegalArgumentException("Unsupported message type: " + messageClass.getName());
      } else {
         try {
            return (ProtoMessage5)(qv0.F(messageClass.asSubclass(qv0.class))).u();
         } catch (Exception e) {
            // Exceptions from F, u() or the cast are wrapped together with the class name.
            throw new RuntimeException("Unable to get message info for " + messageClass.getName(), e);
         }
      }
   }

    @O20OptimizationData
    public int getIntValue(float flo)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int compareChars(char first, char second)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float getFloatValue()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
